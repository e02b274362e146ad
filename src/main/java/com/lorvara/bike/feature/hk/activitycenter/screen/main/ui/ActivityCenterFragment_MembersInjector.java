/*
 * Fills an activity-center fragment's navigator field from a provider; the fragment is created
 * elsewhere and must be passed in before it uses the navigator.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ActivityCenterFragment_MembersInjector implements MembersInjector<ActivityCenterFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private ActivityCenterFragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  public static MembersInjector<ActivityCenterFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new ActivityCenterFragment_MembersInjector(appNavigatorProvider);
  }

  @Override
  public void injectMembers(ActivityCenterFragment instance) {
    // Reads the provider at injection time, so each fragment gets whatever the provider returns
    // then.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static void injectAppNavigator(ActivityCenterFragment instance, AppNavigator appNavigator) {
    // Writes the field directly, so it must stay non-private in the fragment.
    instance.appNavigator = appNavigator;
  }
}
