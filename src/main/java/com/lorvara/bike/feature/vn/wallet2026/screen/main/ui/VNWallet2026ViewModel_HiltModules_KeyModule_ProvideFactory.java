/*
 * Wraps KeyModule.provide as a Dagger factory of Boolean. get boxes the true result, and create
 * returns a single shared instance kept in a nested holder class.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui;

import dagger.internal.Factory;

public final class VNWallet2026ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNWallet2026ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNWallet2026ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, thread-safely, on the first read of INSTANCE, so create
   * always returns the same object.
   */
  private static final class InstanceHolder {
    static final VNWallet2026ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNWallet2026ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
