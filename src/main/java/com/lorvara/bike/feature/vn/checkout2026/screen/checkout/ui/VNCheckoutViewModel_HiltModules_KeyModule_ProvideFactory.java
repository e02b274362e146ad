/*
 * Factory for KeyModule's true value. create always returns one shared instance, built when
 * InstanceHolder is first loaded. get boxes the boolean returned by provide.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui;

import dagger.internal.Factory;

public final class VNCheckoutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNCheckoutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNCheckoutViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class defers creating the instance until create is first called, and class
   * loading makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final VNCheckoutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNCheckoutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
