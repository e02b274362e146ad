/*
 * String form of the KeyModule map key; it must equal the view model's fully qualified class name.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui;

public final class VNCheckoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.VNCheckoutViewModel";

  @SuppressWarnings("unused")
  static VNCheckoutViewModel keepFieldType;
}
