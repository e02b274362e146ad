/*
 * Dagger factory for the KeyModule map entry: create always returns one shared instance, and get
 * boxes the true returned by KeyModule.provide.
 */
package com.lorvara.bike.feature.vn.shell;

import dagger.internal.Factory;

public final class VnMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VnMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder builds the instance the first time it is touched, so every create call
    // returns the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VnMainViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VnMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VnMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
