/*
 * Wraps KeyModule.provide() as a Factory whose get() boxes the constant true into a Boolean.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui;

import dagger.internal.Factory;

public final class AlipayHkWapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AlipayHkWapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AlipayHkWapViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One shared factory is enough because it holds no state; the nested holder creates it on first
   * use of create(), and class initialization keeps that thread-safe.
   */
  private static final class InstanceHolder {
    static final AlipayHkWapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlipayHkWapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
