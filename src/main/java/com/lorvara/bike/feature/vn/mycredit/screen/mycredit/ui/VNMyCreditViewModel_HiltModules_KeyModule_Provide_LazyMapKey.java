/*
 * Holds the class name used as the lazy key for KeyModule's entry, the same string BindsModule's
 * key uses.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui;

public final class VNMyCreditViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui.VNMyCreditViewModel";

  static VNMyCreditViewModel keepFieldType;
}
