/*
 * Records VNMyCreditViewModel's fully qualified name as a string, the form in which the lazy class
 * key is matched.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui;

public final class VNMyCreditViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui.VNMyCreditViewModel";

  static VNMyCreditViewModel keepFieldType;
}
