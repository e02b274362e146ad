/*
 * Holds the class name used as the lazy map key for the BindsModule entry, so the map is keyed by
 * a string rather than by the Class object itself.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui;

public final class VNCoupon2026ViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui.VNCoupon2026ViewModel";

  /**
   * Declares a static field of the view model type, which ties this key holder to that class.
   */
  static VNCoupon2026ViewModel keepFieldType;
}
