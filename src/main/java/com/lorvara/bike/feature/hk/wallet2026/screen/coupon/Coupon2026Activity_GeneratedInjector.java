/*
 * Declares one method that fills in a Coupon2026Activity's dependencies.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.coupon;

public interface Coupon2026Activity_GeneratedInjector {
  void injectCoupon2026Activity(Coupon2026Activity coupon2026Activity);
}
