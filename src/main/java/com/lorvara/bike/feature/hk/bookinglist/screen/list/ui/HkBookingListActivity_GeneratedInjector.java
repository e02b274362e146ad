/*
 * Declares the hook Hilt uses to inject the fields of HkBookingListActivity.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui;

public interface HkBookingListActivity_GeneratedInjector {
  void injectHkBookingListActivity(HkBookingListActivity hkBookingListActivity);
}
