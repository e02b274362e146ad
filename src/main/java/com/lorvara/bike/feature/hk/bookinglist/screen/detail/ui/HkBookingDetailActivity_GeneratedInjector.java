/*
 * Declares the hook through which the component injects fields into an existing
 * HkBookingDetailActivity.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui;

public interface HkBookingDetailActivity_GeneratedInjector {
  void injectHkBookingDetailActivity(HkBookingDetailActivity hkBookingDetailActivity);
}
