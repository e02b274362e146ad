/*
 * Declares the hook Hilt uses to inject HkBookingListFilterFragment.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui;

public interface HkBookingListFilterFragment_GeneratedInjector {
  void injectHkBookingListFilterFragment(HkBookingListFilterFragment hkBookingListFilterFragment);
}
