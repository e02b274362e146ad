package com.lorvara.bike.feature.hk.wallet2026.screen.record.ui;

/**
 * Holds the class name used as the lazy map key for the ViewModel binding.
 */
public final class WalletRecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WalletRecordViewModel keepFieldType;

  /**
   * Must equal the ViewModel's fully qualified name, or the keyed lookup misses.
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.wallet2026.screen.record.ui.WalletRecordViewModel";
}
