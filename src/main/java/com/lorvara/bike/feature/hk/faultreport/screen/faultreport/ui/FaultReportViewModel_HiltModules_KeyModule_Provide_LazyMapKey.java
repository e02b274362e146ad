/*
 * Holds the class name used as the lazy map key for the KeyModule entry. The unassigned
 * keepFieldType keeps FaultReportViewModel referenced by its type.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui;

public final class FaultReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.FaultReportViewModel";

  static FaultReportViewModel keepFieldType;
}
