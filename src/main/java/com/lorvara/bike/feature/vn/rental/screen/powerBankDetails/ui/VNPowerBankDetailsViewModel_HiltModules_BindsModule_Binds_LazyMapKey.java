/*
 * Holds the view model's class name as a string for the lazy key of the binds map entry. The typed
 * field keeps the class referenced.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui;

public final class VNPowerBankDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VNPowerBankDetailsViewModel keepFieldType;
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui.VNPowerBankDetailsViewModel";
}
