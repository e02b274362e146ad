/*
 * Records, as a plain string, the class name that keys the KeyModule entry in Hilt's lazy map.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui;

public final class VNStudentPlanEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VNStudentPlanEntryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui.VNStudentPlanEntryViewModel";
}
