/*
 * Sets the activity's navigator field from a provider. Each injectMembers call fetches one
 * AppNavigator and passes it to the static injectNavigator, which writes the field directly.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNPowerBankDetailsActivity_MembersInjector implements MembersInjector<VNPowerBankDetailsActivity> {
  private final Provider<AppNavigator> navigatorProvider;

  private VNPowerBankDetailsActivity_MembersInjector(Provider<AppNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(VNPowerBankDetailsActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static MembersInjector<VNPowerBankDetailsActivity> create(
      Provider<AppNavigator> navigatorProvider) {
    return new VNPowerBankDetailsActivity_MembersInjector(navigatorProvider);
  }

  public static void injectNavigator(VNPowerBankDetailsActivity instance,
      AppNavigator navigator) {
    // There is no null check, and any earlier value is overwritten. The field must therefore be
    // visible from this package.
    instance.navigator = navigator;
  }
}
