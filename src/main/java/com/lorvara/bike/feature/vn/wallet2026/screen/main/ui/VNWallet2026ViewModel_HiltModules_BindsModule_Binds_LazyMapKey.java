/*
 * Holds the class name used as the lazy map key for the BindsModule entry, so the key is a string
 * and not the Class object.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui;

public final class VNWallet2026ViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.wallet2026.screen.main.ui.VNWallet2026ViewModel";

  static VNWallet2026ViewModel keepFieldType;
}
