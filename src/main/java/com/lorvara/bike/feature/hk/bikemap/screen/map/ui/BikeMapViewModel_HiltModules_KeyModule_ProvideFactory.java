/*
 * Dagger factory that returns the constant true from KeyModule.provide; it holds no state, so
 * create hands out one shared instance.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui;

import dagger.internal.Factory;

public final class BikeMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BikeMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BikeMapViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, which gives a lazily built
   * singleton without explicit locking.
   */
  private static final class InstanceHolder {
    static final BikeMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BikeMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
