/*
 * String form of the BindsModule map key; it must equal the view model's fully qualified class
 * name.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui;

public final class VNCheckoutViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.VNCheckoutViewModel";

  @SuppressWarnings("unused")
  static VNCheckoutViewModel keepFieldType;
}
