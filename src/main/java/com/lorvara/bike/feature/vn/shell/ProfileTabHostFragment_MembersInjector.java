/*
 * Sets the appNavigator field on a ProfileTabHostFragment. injectMembers pulls an AppNavigator
 * from the provider and hands it to the static injectAppNavigator, which writes the field.
 */
package com.lorvara.bike.feature.vn.shell;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ProfileTabHostFragment_MembersInjector implements MembersInjector<ProfileTabHostFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private ProfileTabHostFragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(ProfileTabHostFragment instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<ProfileTabHostFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new ProfileTabHostFragment_MembersInjector(appNavigatorProvider);
  }

  /**
   * Assigns the field directly, so it must be non-private and reachable from this package; any
   * existing value is overwritten, with no null check.
   */
  public static void injectAppNavigator(ProfileTabHostFragment instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
