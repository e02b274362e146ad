/*
 * Fills the appNavigator field of a VNCheckoutSuccessActivity. create wraps a Provider, and
 * injectMembers asks that Provider for an AppNavigator on each call and writes it through
 * injectAppNavigator.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.result.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNCheckoutSuccessActivity_MembersInjector implements MembersInjector<VNCheckoutSuccessActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNCheckoutSuccessActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNCheckoutSuccessActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNCheckoutSuccessActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNCheckoutSuccessActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(VNCheckoutSuccessActivity instance,
      AppNavigator appNavigator) {
    // Writes the field directly, so the field must be reachable from this package, and each call
    // overwrites any earlier value.
    instance.appNavigator = appNavigator;
  }
}
