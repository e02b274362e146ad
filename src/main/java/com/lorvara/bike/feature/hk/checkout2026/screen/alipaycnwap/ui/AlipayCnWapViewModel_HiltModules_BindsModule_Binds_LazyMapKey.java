/*
 * Holds the string key for the view model binding entry, which must equal the class's fully
 * qualified name.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui;

public final class AlipayCnWapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AlipayCnWapViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui.AlipayCnWapViewModel";
}
