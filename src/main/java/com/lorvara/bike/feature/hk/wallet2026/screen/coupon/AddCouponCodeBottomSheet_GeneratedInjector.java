/*
 * Declares one method that fills in an AddCouponCodeBottomSheet's dependencies.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.coupon;

public interface AddCouponCodeBottomSheet_GeneratedInjector {
  void injectAddCouponCodeBottomSheet(AddCouponCodeBottomSheet addCouponCodeBottomSheet);
}
