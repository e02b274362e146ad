/*
 * Supplies BikingDetailsActivity with its AppNavigator. create wraps a provider, and each
 * injectMembers call asks that provider for a navigator and passes it to the static
 * injectAppNavigator, which writes it into the activity's field.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BikingDetailsActivity_MembersInjector implements MembersInjector<BikingDetailsActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private BikingDetailsActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(BikingDetailsActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<BikingDetailsActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new BikingDetailsActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(BikingDetailsActivity instance, AppNavigator appNavigator) {
    // This is a plain field write, so appNavigator must be visible from this package and cannot be
    // private.
    instance.appNavigator = appNavigator;
  }
}
