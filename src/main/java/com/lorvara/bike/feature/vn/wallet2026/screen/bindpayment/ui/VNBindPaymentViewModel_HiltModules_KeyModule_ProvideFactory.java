/*
 * Supplies the KeyModule's constant true as a Boolean for the view-model key map. create() returns
 * one shared instance held in a nested class, which the JVM initializes only on first access.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui;

import dagger.internal.Factory;

public final class VNBindPaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNBindPaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNBindPaymentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VNBindPaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNBindPaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
