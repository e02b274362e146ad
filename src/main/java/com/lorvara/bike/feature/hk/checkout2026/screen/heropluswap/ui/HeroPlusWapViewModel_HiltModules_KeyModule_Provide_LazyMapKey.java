/*
 * Holds the fully qualified HeroPlusWapViewModel class name, used as the lazy class key for the
 * KeyModule map entry.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui;

public final class HeroPlusWapViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui.HeroPlusWapViewModel";

  static HeroPlusWapViewModel keepFieldType;
}
