/*
 * Holds the view model's full class name as the string map key for the KeyModule entry.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui;

public final class HkMyCreditViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.HkMyCreditViewModel";

  static HkMyCreditViewModel keepFieldType;
}
