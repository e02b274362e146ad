/*
 * Holds the class name used as the lazy map key for the BindsModule binding. keepFieldType is
 * never assigned; its declared type keeps FaultReportViewModel referenced.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui;

public final class FaultReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.FaultReportViewModel";

  static FaultReportViewModel keepFieldType;
}
