/*
 * Pairs the ViewModel's fully qualified name, which serves as the BindsModule map key, with a
 * field of that type.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui;

public final class HkBookingDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HkBookingDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.HkBookingDetailViewModel";
}
