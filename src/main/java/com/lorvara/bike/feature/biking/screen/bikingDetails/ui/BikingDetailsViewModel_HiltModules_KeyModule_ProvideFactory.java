/*
 * Supplies the KeyModule marker value through the Factory interface. The create method returns the
 * same shared instance on every call.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.ui;

import dagger.internal.Factory;

public final class BikingDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide into a Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static BikingDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so the single instance is built once and
    // thread-safely under JVM class loading rules.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BikingDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BikingDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BikingDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
