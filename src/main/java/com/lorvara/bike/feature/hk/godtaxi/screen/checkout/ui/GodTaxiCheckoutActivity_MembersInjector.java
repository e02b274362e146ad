/*
 * Fills the appNavigator field of a GodTaxiCheckoutActivity. injectMembers asks the stored
 * provider for an AppNavigator on each call and passes it to the static injectAppNavigator, which
 * writes the field on the given instance.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GodTaxiCheckoutActivity_MembersInjector implements MembersInjector<GodTaxiCheckoutActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private GodTaxiCheckoutActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(GodTaxiCheckoutActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<GodTaxiCheckoutActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new GodTaxiCheckoutActivity_MembersInjector(appNavigatorProvider);
  }

  /**
   * Writes the field directly rather than through a setter, so appNavigator in
   * GodTaxiCheckoutActivity must not be private for this class in the same package to reach it.
   */
  public static void injectAppNavigator(GodTaxiCheckoutActivity instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
