/*
 * Holds the fully qualified HeroPlusWapViewModel class name, used as the lazy class key for the
 * BindsModule map entry.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui;

public final class HeroPlusWapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui.HeroPlusWapViewModel";

  static HeroPlusWapViewModel keepFieldType;
}
