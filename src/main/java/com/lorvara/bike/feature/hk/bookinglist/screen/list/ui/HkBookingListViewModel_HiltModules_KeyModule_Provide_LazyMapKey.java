/*
 * Records, as a string, the class-key name used by the key module's lazy map entry.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui;

public final class HkBookingListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.HkBookingListViewModel";

  /**
   * Typed field that keeps the view model class referenced from this holder.
   */
  static HkBookingListViewModel keepFieldType;
}
