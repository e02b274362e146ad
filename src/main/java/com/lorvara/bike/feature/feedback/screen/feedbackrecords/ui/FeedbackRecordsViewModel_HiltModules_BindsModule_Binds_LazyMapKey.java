/*
 * Keeps the class name string used as the lazy map key for the BindsModule entry. keepFieldType
 * stays null here.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui;

public final class FeedbackRecordsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FeedbackRecordsViewModel keepFieldType = null;

  /**
   * lazyClassKeyName: com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.FeedbackRecordsViewModel
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.FeedbackRecordsViewModel";
}
