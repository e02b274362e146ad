/*
 * Fills the appNavigator field of a VNWallet2026Fragment. injectMembers gets an AppNavigator from
 * the held provider and passes it to the static injectAppNavigator, which callers can also use
 * directly when they already hold a navigator.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNWallet2026Fragment_MembersInjector implements MembersInjector<VNWallet2026Fragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNWallet2026Fragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNWallet2026Fragment instance) {
    // Asks the provider for a navigator on each call, so every fragment passed in receives
    // whatever instance the provider returns at that moment.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNWallet2026Fragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNWallet2026Fragment_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(VNWallet2026Fragment instance,
      AppNavigator appNavigator) {
    // This is a plain field write from another class, so appNavigator must stay non-private and
    // the fragment must stay in this package.
    instance.appNavigator = appNavigator;
  }
}
