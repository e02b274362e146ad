/*
 * Records, as a plain string, the class name that keys the BindsModule binding for
 * VNStudentRecordViewModel.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.record.ui;

public final class VNStudentRecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VNStudentRecordViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.studentverification.screen.record.ui.VNStudentRecordViewModel";
}
