/*
 * Same key name as for BindsModule, here for KeyModule.provide's entry, with keepFieldType as a
 * typed reference to the view model.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.verification.ui;

public final class VNStudentVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VNStudentVerificationViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationViewModel";
}
