/*
 * Fills MoreFragment's appNavigator field for Dagger. create() wraps an AppNavigator provider, and
 * injectMembers asks that provider for a value on each call. It then hands the value to the static
 * injectAppNavigator, which assigns the field directly.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private MoreFragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<MoreFragment> create(Provider<AppNavigator> appNavigatorProvider) {
    return new MoreFragment_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(MoreFragment instance, AppNavigator appNavigator) {
    // This is a plain field write from another class, so appNavigator must not be private and must
    // be visible in this package. A null navigator is stored as it is.
    instance.appNavigator = appNavigator;
  }
}
