/*
 * Contract for injecting an HkRedeemCouponActivity, through its single method.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui;

public interface HkRedeemCouponActivity_GeneratedInjector {
  void injectHkRedeemCouponActivity(HkRedeemCouponActivity hkRedeemCouponActivity);
}
