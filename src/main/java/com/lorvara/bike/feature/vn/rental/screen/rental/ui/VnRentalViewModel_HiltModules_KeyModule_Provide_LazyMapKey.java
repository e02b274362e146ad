/*
 * Gives the KeyModule flag entry the same class-name string and typed field as the binds-map key.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui;

public final class VnRentalViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VnRentalViewModel keepFieldType;
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.rental.screen.rental.ui.VnRentalViewModel";
}
