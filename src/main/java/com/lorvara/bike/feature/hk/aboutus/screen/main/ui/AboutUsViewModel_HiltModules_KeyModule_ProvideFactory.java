/*
 * Exposes KeyModule's constant true as a Factory: get and the static provide both forward to
 * KeyModule.provide, and create returns one shared instance.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui;

import dagger.internal.Factory;

public final class AboutUsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AboutUsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AboutUsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating the shared instance until create first touches it, and JVM class
   * initialization guarantees it is built once.
   */
  private static final class InstanceHolder {
    static final AboutUsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutUsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
