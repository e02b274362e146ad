/*
 * Supplies the true flag from KeyModule for the view-model key map. create returns one shared
 * instance held in a nested class, which is initialized on first use, and get boxes the flag into
 * a Boolean.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui;

import dagger.internal.Factory;

public final class VNMyCreditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNMyCreditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNMyCreditViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VNMyCreditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNMyCreditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
