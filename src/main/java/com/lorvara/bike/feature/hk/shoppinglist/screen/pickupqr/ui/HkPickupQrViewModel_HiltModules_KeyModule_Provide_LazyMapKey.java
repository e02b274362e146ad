/*
 * Holds the same qualified class name as the map key for the KeyModule entry, with keepFieldType
 * tying the name to the view model type.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui;

public final class HkPickupQrViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.HkPickupQrViewModel";

  static HkPickupQrViewModel keepFieldType;
}
