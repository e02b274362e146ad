/*
 * Holds the fully qualified class name used as the string form of the binds entry's lazy class
 * key.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui;

public final class RedeemCouponViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.RedeemCouponViewModel";

  /**
   * Never assigned; only its declared type refers to RedeemCouponViewModel.
   */
  static RedeemCouponViewModel keepFieldType;
}
