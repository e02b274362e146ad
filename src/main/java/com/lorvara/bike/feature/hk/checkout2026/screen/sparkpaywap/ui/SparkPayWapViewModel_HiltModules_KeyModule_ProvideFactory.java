/*
 * Wraps KeyModule.provide as a stateless Dagger factory whose get always returns true.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui;

import dagger.internal.Factory;

public final class SparkPayWapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SparkPayWapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SparkPayWapViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single shared instance until create first runs, and JVM
   * class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final SparkPayWapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SparkPayWapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
