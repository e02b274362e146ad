/*
 * Holds the same class name string as the binds entry, so both map entries use one key.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui;

public final class RedeemCouponViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.RedeemCouponViewModel";

  /**
   * Never assigned; only its type names RedeemCouponViewModel.
   */
  static RedeemCouponViewModel keepFieldType;
}
