/*
 * Supplies the constant true for the WalletRecordViewModel key entry by delegating to
 * KeyModule.provide.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.record.ui;

import dagger.internal.Factory;

public final class WalletRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Stateless, so one shared instance serves every caller.
   */
  public static WalletRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletRecordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on first use of create, building INSTANCE lazily and exactly
   * once.
   */
  private static final class InstanceHolder {
    static final WalletRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
