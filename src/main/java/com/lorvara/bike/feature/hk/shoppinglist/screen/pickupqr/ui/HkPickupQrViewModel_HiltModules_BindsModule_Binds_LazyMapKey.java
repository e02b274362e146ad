/*
 * Holds the view model's fully qualified name, which serves as the map key for the binds entry;
 * keepFieldType keeps a reference to the class type.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui;

public final class HkPickupQrViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.HkPickupQrViewModel";

  static HkPickupQrViewModel keepFieldType;
}
