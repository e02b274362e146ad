/*
 * Sets MoreFragment's appNavigator field from a provider each time injectMembers runs. The static
 * setter can also be used on its own.
 */
package com.lorvara.base.ui.fragment;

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
    // get() runs on every injection; whether fragments share one navigator depends on the
    // provider's scope.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<MoreFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new MoreFragment_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(MoreFragment instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
