/*
 * Holds ScanEntryViewModel's class name as a string, the key name for KeyModule's map entry.
 */
package com.lorvara.bike.feature.scan.ui;

public final class ScanEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ScanEntryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.scan.ui.ScanEntryViewModel";
}
