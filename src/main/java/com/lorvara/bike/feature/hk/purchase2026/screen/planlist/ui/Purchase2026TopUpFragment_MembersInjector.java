/*
 * Fills the appNavigator field of a Purchase2026TopUpFragment. create stores an AppNavigator
 * provider. injectMembers draws a navigator from it on each call and passes it to the static
 * injectAppNavigator, which sets the field.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class Purchase2026TopUpFragment_MembersInjector implements MembersInjector<Purchase2026TopUpFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private Purchase2026TopUpFragment_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(Purchase2026TopUpFragment instance) {
    // The provider is consulted at injection time, once per fragment.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<Purchase2026TopUpFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new Purchase2026TopUpFragment_MembersInjector(appNavigatorProvider);
  }

  /**
   * Assigns without a null check. The target field must be non-private for this write to compile.
   */
  public static void injectAppNavigator(Purchase2026TopUpFragment instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
