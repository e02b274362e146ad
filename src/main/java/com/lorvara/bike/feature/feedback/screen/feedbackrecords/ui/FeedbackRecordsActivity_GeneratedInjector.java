/*
 * Declares the entry point that injects the members of FeedbackRecordsActivity.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui;

public interface FeedbackRecordsActivity_GeneratedInjector {
  void injectFeedbackRecordsActivity(FeedbackRecordsActivity feedbackRecordsActivity);
}
