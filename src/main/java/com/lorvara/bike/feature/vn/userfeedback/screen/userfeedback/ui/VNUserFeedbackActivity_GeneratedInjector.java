/*
 * Declares the method a Dagger component exposes to inject the members of a
 * VNUserFeedbackActivity.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui;

public interface VNUserFeedbackActivity_GeneratedInjector {
  void injectVNUserFeedbackActivity(VNUserFeedbackActivity vnUserFeedbackActivity);
}
