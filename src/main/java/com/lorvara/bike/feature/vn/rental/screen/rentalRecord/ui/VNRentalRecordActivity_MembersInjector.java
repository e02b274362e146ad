/*
 * Sets the appNavigator field on a VNRentalRecordActivity. injectMembers gets an AppNavigator from
 * the provider and hands it to the static injectAppNavigator, which assigns the field directly.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNRentalRecordActivity_MembersInjector implements MembersInjector<VNRentalRecordActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNRentalRecordActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNRentalRecordActivity instance) {
    // The provider is asked again on every injection, so each activity receives whatever it
    // returns at that moment.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNRentalRecordActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNRentalRecordActivity_MembersInjector(appNavigatorProvider);
  }

  /**
   * Writes the field directly, so that field must be non-private and visible from this package;
   * any value already there is replaced.
   */
  public static void injectAppNavigator(VNRentalRecordActivity instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
