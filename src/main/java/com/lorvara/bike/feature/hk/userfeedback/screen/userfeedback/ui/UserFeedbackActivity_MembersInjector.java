/*
 * Fills the activity's appNavigator field for Dagger: injectMembers takes an AppNavigator from the
 * stored provider on each call and hands it to the static injectAppNavigator.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class UserFeedbackActivity_MembersInjector implements MembersInjector<UserFeedbackActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private UserFeedbackActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(UserFeedbackActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<UserFeedbackActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new UserFeedbackActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(UserFeedbackActivity instance, AppNavigator appNavigator) {
    // Writes the field directly, so appNavigator must stay visible to this class in the same
    // package and cannot be private.
    instance.appNavigator = appNavigator;
  }
}
