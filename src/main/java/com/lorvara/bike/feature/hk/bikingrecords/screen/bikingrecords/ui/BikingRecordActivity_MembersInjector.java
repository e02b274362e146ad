/*
 * Fills the appNavigator field of a BikingRecordActivity. injectMembers fetches an AppNavigator
 * from the provider held since create and passes it to the static injectAppNavigator, which writes
 * the field directly.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BikingRecordActivity_MembersInjector implements MembersInjector<BikingRecordActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private BikingRecordActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(BikingRecordActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<BikingRecordActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new BikingRecordActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(BikingRecordActivity instance, AppNavigator appNavigator) {
    // A direct field write, so the field must stay visible to this package and not be private, or
    // this line no longer compiles.
    instance.appNavigator = appNavigator;
  }
}
