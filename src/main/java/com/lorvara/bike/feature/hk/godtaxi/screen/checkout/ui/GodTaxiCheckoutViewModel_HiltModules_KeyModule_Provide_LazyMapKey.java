/*
 * Holds the class name that serves as the lazy map key for the KeyModule entry; keepFieldType
 * keeps the view model type referenced.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui;

public final class GodTaxiCheckoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static GodTaxiCheckoutViewModel keepFieldType;
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui.GodTaxiCheckoutViewModel";
}
