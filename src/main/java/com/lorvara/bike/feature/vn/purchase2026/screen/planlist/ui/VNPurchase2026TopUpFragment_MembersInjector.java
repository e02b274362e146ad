/*
 * Fills the fragment's appNavigator field from a Provider. create wraps the provider, and each
 * injectMembers call asks it for a navigator and writes that value through injectAppNavigator.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNPurchase2026TopUpFragment_MembersInjector implements MembersInjector<VNPurchase2026TopUpFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNPurchase2026TopUpFragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNPurchase2026TopUpFragment instance) {
    // The provider is asked again on every call, so it decides whether repeated injections share
    // one navigator.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNPurchase2026TopUpFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNPurchase2026TopUpFragment_MembersInjector(appNavigatorProvider);
  }

  /**
   * Assigns the field directly, so appNavigator must stay visible to this package.
   */
  public static void injectAppNavigator(VNPurchase2026TopUpFragment instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
