/*
 * Serves the KeyModule boolean for Dagger through one shared factory that returns true from
 * KeyModule.provide.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui;

import dagger.internal.Factory;

public final class HkMyCreditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HkMyCreditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HkMyCreditViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only on the first create() call, which gives a lazily built
   * single instance that is safe across threads.
   */
  private static final class InstanceHolder {
    static final HkMyCreditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HkMyCreditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
