/*
 * Exposes KeyModule.provide to Dagger as a Boolean factory, and create always returns the one
 * instance held in InstanceHolder.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui;

import dagger.internal.Factory;

public final class VNUserInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNUserInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNUserInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization creates INSTANCE once, on the first call to create.
   */
  private static final class InstanceHolder {
    static final VNUserInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNUserInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
