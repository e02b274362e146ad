/*
 * Supplies KeyModule's boolean entry for BikingSessionViewModel to Dagger. create() returns one
 * shared factory from InstanceHolder. get() boxes the primitive true from provide() into a
 * Boolean, because Factory is generic.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui;

import dagger.internal.Factory;

public final class BikingSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BikingSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BikingSessionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BikingSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BikingSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
