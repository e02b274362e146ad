/*
 * Stores the same class-name key string as the BindsModule counterpart, plus a field declared with
 * the view model type.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui;

public final class VNFaultReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui.VNFaultReportViewModel";

  static VNFaultReportViewModel keepFieldType;
}
