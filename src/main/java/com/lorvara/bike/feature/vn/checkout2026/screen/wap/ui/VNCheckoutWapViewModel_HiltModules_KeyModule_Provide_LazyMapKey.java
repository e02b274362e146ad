package com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui;

/**
 * lazyClassKeyName must match the BindsModule key string exactly for both entries to refer to one
 * view model.
 */
public final class VNCheckoutWapViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VNCheckoutWapViewModel keepFieldType;

  /**
   * The lazy class name key to be used in the class implementation of com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapViewModel_HiltModules.KeyModule#provide()
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapViewModel";
}
