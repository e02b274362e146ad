/*
 * Supplies KeyModule's true value as a Dagger Factory. create returns one shared instance held in
 * a nested class, which defers building it until create is first called.
 */
package com.lorvara.bike.feature.scan.ui;

import dagger.internal.Factory;

public final class ScanEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScanEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScanEntryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ScanEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
