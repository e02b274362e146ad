/*
 * Uses the same string key as the BindsModule holder, so both entries for this view model share
 * one class name.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.coupon;

public final class Coupon2026ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static Coupon2026ViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.wallet2026.screen.coupon.Coupon2026ViewModel";
}
