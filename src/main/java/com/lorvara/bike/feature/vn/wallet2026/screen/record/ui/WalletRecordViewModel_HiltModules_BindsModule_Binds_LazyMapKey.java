/*
 * Holds the class name used as the lazy map key for the BindsModule entry, so the map is keyed by
 * a string and not by the Class object.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui;

public final class WalletRecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.wallet2026.screen.record.ui.WalletRecordViewModel";

  static WalletRecordViewModel keepFieldType;
}
