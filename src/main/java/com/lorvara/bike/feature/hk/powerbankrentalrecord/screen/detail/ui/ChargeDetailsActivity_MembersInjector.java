/*
 * Fills the navigator field of a ChargeDetailsActivity. The create method wraps a provider, and
 * each injectMembers call asks that provider for an AppNavigator and assigns it to the activity.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ChargeDetailsActivity_MembersInjector implements MembersInjector<ChargeDetailsActivity> {
  private final Provider<AppNavigator> navigatorProvider;

  private ChargeDetailsActivity_MembersInjector(Provider<AppNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(ChargeDetailsActivity instance) {
    // The provider is asked again on every call, so whether separate activities share one
    // navigator depends on how that provider is scoped.
    injectNavigator(instance, navigatorProvider.get());
  }

  public static MembersInjector<ChargeDetailsActivity> create(
      Provider<AppNavigator> navigatorProvider) {
    return new ChargeDetailsActivity_MembersInjector(navigatorProvider);
  }

  public static void injectNavigator(ChargeDetailsActivity instance, AppNavigator navigator) {
    // This writes the field directly, so navigator must stay visible to this package and cannot be
    // private.
    instance.navigator = navigator;
  }
}
