/*
 * Wraps KeyModule.provide() in a Factory<Boolean> whose get() always yields true. create() returns
 * the one instance stored in a nested holder, which is built the first time create() touches it.
 */
package com.lorvara.bike.feature.vn.home;

import dagger.internal.Factory;

public final class VnHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VnHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VnHomeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VnHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VnHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
