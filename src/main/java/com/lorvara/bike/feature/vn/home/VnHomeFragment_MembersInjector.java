/*
 * Sets the appNavigator field on a VnHomeFragment. injectMembers queries the provider on every
 * call and forwards the result to the static injectAppNavigator, which writes the field directly
 * and can also be used on its own.
 */
package com.lorvara.bike.feature.vn.home;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VnHomeFragment_MembersInjector implements MembersInjector<VnHomeFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VnHomeFragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VnHomeFragment instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VnHomeFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VnHomeFragment_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(VnHomeFragment instance, AppNavigator appNavigator) {
    // This is a plain field assignment with no null check, so a null navigator is stored as is.
    instance.appNavigator = appNavigator;
  }
}
