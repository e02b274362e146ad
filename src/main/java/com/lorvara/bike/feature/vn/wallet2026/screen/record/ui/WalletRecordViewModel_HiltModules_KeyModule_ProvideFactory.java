/*
 * Wraps KeyModule.provide as a Dagger factory of Boolean. get boxes the true result, and create
 * returns one shared instance kept in a nested holder class.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui;

import dagger.internal.Factory;

public final class WalletRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletRecordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only on the first read of INSTANCE, once and thread-safely, so
   * every call to create returns the same object.
   */
  private static final class InstanceHolder {
    static final WalletRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
