/*
 * Supplies the Boolean that KeyModule contributes for BikeMapViewModel's key by delegating to
 * KeyModule.provide. create returns one shared instance from InstanceHolder, which the JVM
 * initializes on first access.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui;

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

  private static final class InstanceHolder {
    static final BikeMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BikeMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
