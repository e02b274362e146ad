/*
 * Holds the fully qualified FpsWapViewModel class name, used as the lazy class key for the
 * BindsModule map entry.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui;

public final class FpsWapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui.FpsWapViewModel";

  static FpsWapViewModel keepFieldType;
}
