/*
 * Holds the fully qualified view model class name used as the lazy map key for BindsModule.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui;

public final class UserFeedbackViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static UserFeedbackViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui.UserFeedbackViewModel";
}
