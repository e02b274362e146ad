/*
 * Fills the appNavigator field of a SubscriptionDetail2026Activity. injectMembers reads an
 * AppNavigator from the provider given to create and hands it to the static injectAppNavigator,
 * which writes the field.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SubscriptionDetail2026Activity_MembersInjector implements MembersInjector<SubscriptionDetail2026Activity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private SubscriptionDetail2026Activity_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(SubscriptionDetail2026Activity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<SubscriptionDetail2026Activity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new SubscriptionDetail2026Activity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(SubscriptionDetail2026Activity instance,
      AppNavigator appNavigator) {
    // Writes the field directly, so appNavigator cannot be private. It stays unset until
    // injectMembers runs, not when the activity is constructed.
    instance.appNavigator = appNavigator;
  }
}
