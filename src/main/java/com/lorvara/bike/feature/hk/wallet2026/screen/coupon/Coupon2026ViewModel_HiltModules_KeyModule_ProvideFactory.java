/*
 * Returns KeyModule's constant true for the Coupon2026ViewModel key through one shared factory
 * instance.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.coupon;

import dagger.internal.Factory;

public final class Coupon2026ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static Coupon2026ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Coupon2026ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization creates INSTANCE once, on the first create() call, so repeated create()
   * calls return the same object.
   */
  private static final class InstanceHolder {
    static final Coupon2026ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new Coupon2026ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
