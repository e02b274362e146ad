/*
 * Names, as a string, the class that keys the BindsModule map entry; keepFieldType keeps that type
 * referenced.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui;

public final class VNRentalRecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.VNRentalRecordViewModel";

  static VNRentalRecordViewModel keepFieldType;
}
