/*
 * Supplies the string map key for the binds entry, while the typed field keeps the view model
 * class referenced.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui;

public final class SparkPayWapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui.SparkPayWapViewModel";

  static SparkPayWapViewModel keepFieldType;
}
