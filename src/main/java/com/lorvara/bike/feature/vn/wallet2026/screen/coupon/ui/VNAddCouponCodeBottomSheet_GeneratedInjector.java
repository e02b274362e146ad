/*
 * Declares the single method through which Hilt injects dependencies into a
 * VNAddCouponCodeBottomSheet.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui;

public interface VNAddCouponCodeBottomSheet_GeneratedInjector {
  void injectVNAddCouponCodeBottomSheet(VNAddCouponCodeBottomSheet vNAddCouponCodeBottomSheet);
}
