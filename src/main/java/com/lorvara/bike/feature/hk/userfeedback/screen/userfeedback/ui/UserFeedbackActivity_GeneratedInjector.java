/*
 * Declares the single entry point that injects a UserFeedbackActivity's members.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui;

public interface UserFeedbackActivity_GeneratedInjector {
  void injectUserFeedbackActivity(UserFeedbackActivity userFeedbackActivity);
}
