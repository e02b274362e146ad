/*
 * Holds the class name used as the lazy map key for the KeyModule entry, the same string as the
 * BindsModule key.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui;

public final class VNWallet2026ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.wallet2026.screen.main.ui.VNWallet2026ViewModel";

  static VNWallet2026ViewModel keepFieldType;
}
