/*
 * Carries the same key name as the BindsModule holder, here for the KeyModule entry, so both maps
 * share one class key.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui;

public final class VNRentalRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.VNRentalRecordViewModel";

  static VNRentalRecordViewModel keepFieldType;
}
