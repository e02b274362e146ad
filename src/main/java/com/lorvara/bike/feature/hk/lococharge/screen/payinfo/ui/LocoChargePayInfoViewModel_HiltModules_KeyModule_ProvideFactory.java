/*
 * Exposes KeyModule's true flag as a Factory<Boolean>. create returns one shared instance held in
 * a nested class, which the JVM builds lazily on first access, and get boxes the same value every
 * call.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui;

import dagger.internal.Factory;

public final class LocoChargePayInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocoChargePayInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocoChargePayInfoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LocoChargePayInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocoChargePayInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
