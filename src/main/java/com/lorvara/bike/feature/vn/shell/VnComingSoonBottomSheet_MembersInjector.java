/*
 * Sets the appNavigator field on a VnComingSoonBottomSheet. injectMembers resolves an AppNavigator
 * from the provider and passes it to the static injectAppNavigator, which assigns it.
 */
package com.lorvara.bike.feature.vn.shell;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VnComingSoonBottomSheet_MembersInjector implements MembersInjector<VnComingSoonBottomSheet> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VnComingSoonBottomSheet_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VnComingSoonBottomSheet instance) {
    // The provider is asked on every injection, so a recreated sheet gets whatever it returns at
    // that time.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VnComingSoonBottomSheet> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VnComingSoonBottomSheet_MembersInjector(appNavigatorProvider);
  }

  /**
   * Writes the field directly, with no null check, and replaces any earlier value.
   */
  public static void injectAppNavigator(VnComingSoonBottomSheet instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
