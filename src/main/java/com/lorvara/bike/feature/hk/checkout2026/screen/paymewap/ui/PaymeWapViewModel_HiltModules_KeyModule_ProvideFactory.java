/*
 * Wraps KeyModule.provide as a stateless Dagger factory whose get always returns true.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui;

import dagger.internal.Factory;

public final class PaymeWapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaymeWapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaymeWapViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single shared instance until create first runs, and JVM
   * class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final PaymeWapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymeWapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
