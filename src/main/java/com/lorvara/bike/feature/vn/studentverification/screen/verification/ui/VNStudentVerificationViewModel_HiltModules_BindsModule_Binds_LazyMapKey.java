/*
 * Pairs the string form of BindsModule.binds' map key with a field typed as
 * VNStudentVerificationViewModel.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.verification.ui;

public final class VNStudentVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VNStudentVerificationViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationViewModel";
}
