package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui;

public final class VNUserFeedbackViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must name the same class as the string below, so a rename has to update both.
   */
  static VNUserFeedbackViewModel keepFieldType;

  /**
   * A LazyClassKey providing the string value of the annotated class name.
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui.VNUserFeedbackViewModel";
}
