/*
 * Records ScanEntryViewModel's class name as a string for use as its lazy map key.
 */
package com.lorvara.bike.feature.scan.ui;

public final class ScanEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ScanEntryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.scan.ui.ScanEntryViewModel";
}
