/*
 * Gives the flag entry from KeyModule the same class-name string and typed field as the binds-map
 * key.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui;

public final class VNPowerBankDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VNPowerBankDetailsViewModel keepFieldType;
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui.VNPowerBankDetailsViewModel";
}
