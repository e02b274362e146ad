/*
 * Supplies the Boolean entry for the VNCheckoutWapViewModel key by delegating to
 * KeyModule.provide, which returns true.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui;

import dagger.internal.Factory;

public final class VNCheckoutWapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNCheckoutWapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNCheckoutWapViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * create always returns this one shared instance, and holding it in a nested class means it is
   * built only on first use.
   */
  private static final class InstanceHolder {
    static final VNCheckoutWapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNCheckoutWapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
