/*
 * Declares the entry point that injects the members of FeedbackDetailsActivity.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui;

public interface FeedbackDetailsActivity_GeneratedInjector {
  void injectFeedbackDetailsActivity(FeedbackDetailsActivity feedbackDetailsActivity);
}
