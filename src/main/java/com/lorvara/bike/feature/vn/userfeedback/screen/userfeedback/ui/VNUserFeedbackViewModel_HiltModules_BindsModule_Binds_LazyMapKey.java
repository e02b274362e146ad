package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui;

public final class VNUserFeedbackViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Typed reference to the class that the name string below must match.
   */
  static VNUserFeedbackViewModel keepFieldType;

  /**
   * A LazyClassKey providing the string value of the annotated class name.
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui.VNUserFeedbackViewModel";
}
