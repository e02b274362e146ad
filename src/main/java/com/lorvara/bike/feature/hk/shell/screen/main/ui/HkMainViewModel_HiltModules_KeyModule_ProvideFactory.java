/*
 * Exposes KeyModule's constant true entry as a Factory. get and provide both delegate to
 * KeyModule.provide. create always returns one shared instance kept in a nested holder class,
 * which the JVM initializes on first use.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui;

import dagger.internal.Factory;

public final class HkMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HkMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HkMainViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HkMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HkMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
