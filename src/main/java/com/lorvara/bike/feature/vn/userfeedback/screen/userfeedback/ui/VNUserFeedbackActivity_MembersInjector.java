/*
 * Fills the appNavigator field of an already constructed VNUserFeedbackActivity. create stores an
 * AppNavigator provider, and injectMembers takes a value from it on each call and hands it to the
 * static injectAppNavigator, which writes the field.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNUserFeedbackActivity_MembersInjector implements MembersInjector<VNUserFeedbackActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNUserFeedbackActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNUserFeedbackActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNUserFeedbackActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNUserFeedbackActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(VNUserFeedbackActivity instance,
      AppNavigator appNavigator) {
    // Assigning the field directly from another class requires appNavigator to be non-private in
    // the activity.
    instance.appNavigator = appNavigator;
  }
}
