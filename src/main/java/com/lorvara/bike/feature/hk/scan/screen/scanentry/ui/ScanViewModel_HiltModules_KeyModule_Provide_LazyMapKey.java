package com.lorvara.bike.feature.hk.scan.screen.scanentry.ui;

public final class ScanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Provides a key to map bindings, where the key's type is only accessible at runtime.
   */
  static ScanViewModel keepFieldType = null;

  /**
   * This must equal ScanViewModel's fully qualified name, so update it if the class moves.
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.scan.screen.scanentry.ui.ScanViewModel";
}
