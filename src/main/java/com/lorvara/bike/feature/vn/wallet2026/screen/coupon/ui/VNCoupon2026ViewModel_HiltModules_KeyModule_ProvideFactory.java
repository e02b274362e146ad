/*
 * Wraps KeyModule.provide as a Dagger factory of Boolean. get boxes the true result, and create
 * returns one shared instance kept in a nested holder class.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui;

import dagger.internal.Factory;

public final class VNCoupon2026ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNCoupon2026ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNCoupon2026ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only when INSTANCE is first read, and does so once and
   * thread-safely, so every call to create returns the same object.
   */
  private static final class InstanceHolder {
    static final VNCoupon2026ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNCoupon2026ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
