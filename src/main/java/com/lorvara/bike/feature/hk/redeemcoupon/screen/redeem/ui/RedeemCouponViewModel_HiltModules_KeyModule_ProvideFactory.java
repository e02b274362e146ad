/*
 * Dagger factory that supplies the KeyModule map value, always true.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui;

import dagger.internal.Factory;

public final class RedeemCouponViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide() into a Boolean.
    return provide();
  }

  public static RedeemCouponViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RedeemCouponViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is built when create() first touches this class. The JVM runs that
   * initialization once, so create() returns the same object each time.
   */
  private static final class InstanceHolder {
    static final RedeemCouponViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RedeemCouponViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
