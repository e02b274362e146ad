/*
 * Supplies the Boolean for KeyModule's map entry. It uses one shared factory whose get and provide
 * methods both pass the call on to KeyModule.provide.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui;

import dagger.internal.Factory;

public final class ChargeDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChargeDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder on first use, so the single instance is created lazily
    // and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChargeDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ChargeDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChargeDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
