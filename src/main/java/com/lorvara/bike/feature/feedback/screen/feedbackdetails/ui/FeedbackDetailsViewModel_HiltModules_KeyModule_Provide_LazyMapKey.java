/*
 * Keeps the class name string used as the lazy map key for the KeyModule entry. keepFieldType is
 * declared with the view model type but left null.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui;

public final class FeedbackDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FeedbackDetailsViewModel keepFieldType = null;

  /**
   * lazyClassKeyName: com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui.FeedbackDetailsViewModel
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui.FeedbackDetailsViewModel";
}
