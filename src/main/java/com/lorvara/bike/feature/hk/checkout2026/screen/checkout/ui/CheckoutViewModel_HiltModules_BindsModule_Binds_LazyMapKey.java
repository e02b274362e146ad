/*
 * Holds the fully qualified CheckoutViewModel class name, used as the lazy class key for the
 * BindsModule map entry.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui;

public final class CheckoutViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.CheckoutViewModel";

  static CheckoutViewModel keepFieldType;
}
