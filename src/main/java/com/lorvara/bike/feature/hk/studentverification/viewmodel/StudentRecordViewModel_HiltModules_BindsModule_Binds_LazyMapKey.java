/*
 * Pairs the view model's fully qualified class name, used as a lazy map key string, with a static
 * field typed as StudentRecordViewModel.
 */
package com.lorvara.bike.feature.hk.studentverification.viewmodel;

public final class StudentRecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static StudentRecordViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.studentverification.viewmodel.StudentRecordViewModel";
}
