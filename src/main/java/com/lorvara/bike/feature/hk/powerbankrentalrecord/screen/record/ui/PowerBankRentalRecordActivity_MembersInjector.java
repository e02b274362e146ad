/*
 * Fills the appNavigator field of a PowerBankRentalRecordActivity. The create method wraps an
 * AppNavigator provider, and injectMembers asks that provider for a navigator and passes it to
 * injectAppNavigator.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PowerBankRentalRecordActivity_MembersInjector implements MembersInjector<PowerBankRentalRecordActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private PowerBankRentalRecordActivity_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(PowerBankRentalRecordActivity instance) {
    // Each injection asks the provider again, so whether instances share a navigator depends on
    // how that provider is scoped.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<PowerBankRentalRecordActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new PowerBankRentalRecordActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(PowerBankRentalRecordActivity instance,
      AppNavigator appNavigator) {
    // This is a direct field assignment, so appNavigator must be reachable from this package and
    // cannot be private.
    instance.appNavigator = appNavigator;
  }
}
