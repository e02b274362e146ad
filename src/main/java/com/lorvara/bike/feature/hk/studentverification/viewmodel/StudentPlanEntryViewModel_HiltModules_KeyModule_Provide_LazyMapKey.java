/*
 * Holds the StudentPlanEntryViewModel class name as a lazy map key string, together with a static
 * field of that view model type.
 */
package com.lorvara.bike.feature.hk.studentverification.viewmodel;

public final class StudentPlanEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StudentPlanEntryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.studentverification.viewmodel.StudentPlanEntryViewModel";
}
