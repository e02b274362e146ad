/*
 * Supplies KeyModule's Boolean flag through one shared factory instance, so every get() returns
 * true.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui;

import dagger.internal.Factory;

public final class BindPayment2026ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BindPayment2026ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BindPayment2026ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization creates INSTANCE once, on the first create() call, with no explicit
   * locking.
   */
  private static final class InstanceHolder {
    static final BindPayment2026ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BindPayment2026ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
