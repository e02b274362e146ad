/*
 * Records, as a plain string, the class name that keys the BindsModule binding for
 * VNSupportingSchoolsViewModel.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui;

public final class VNSupportingSchoolsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VNSupportingSchoolsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui.VNSupportingSchoolsViewModel";
}
