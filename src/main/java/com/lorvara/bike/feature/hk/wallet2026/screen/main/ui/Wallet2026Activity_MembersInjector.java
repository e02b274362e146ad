/*
 * Sets the appNavigator field of a Wallet2026Activity from a stored provider. create only wraps
 * the provider, and each injectMembers call fetches one AppNavigator and passes it to
 * injectAppNavigator, which can also be called directly with a ready instance.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.main.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class Wallet2026Activity_MembersInjector implements MembersInjector<Wallet2026Activity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private Wallet2026Activity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(Wallet2026Activity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<Wallet2026Activity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new Wallet2026Activity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(Wallet2026Activity instance, AppNavigator appNavigator) {
    // A plain field write, so appNavigator must stay non-private and visible from this package.
    instance.appNavigator = appNavigator;
  }
}
