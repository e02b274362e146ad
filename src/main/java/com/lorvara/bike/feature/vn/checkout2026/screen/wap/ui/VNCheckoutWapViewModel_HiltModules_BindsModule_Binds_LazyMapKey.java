package com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui;

/**
 * lazyClassKeyName must equal VNCheckoutWapViewModel's fully qualified name, or lookups by that
 * key miss.
 */
public final class VNCheckoutWapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VNCheckoutWapViewModel keepFieldType;

  /**
   * The lazy class name key to be used in the class implementation of com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapViewModel_HiltModules.BindsModule#binds(com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapViewModel)
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapViewModel";
}
