/*
 * Holds the class name used as the lazy map key for the KeyModule entry, matching the string used
 * by the BindsModule key.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui;

public final class VNCoupon2026ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui.VNCoupon2026ViewModel";

  static VNCoupon2026ViewModel keepFieldType;
}
