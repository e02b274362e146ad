/*
 * Keeps the binding entry's key as a string, which must equal AlipayHkWapViewModel's fully
 * qualified name.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui;

public final class AlipayHkWapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AlipayHkWapViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWapViewModel";
}
