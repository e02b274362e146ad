/*
 * Supplies the KeyModule entry's value as a Boolean through one shared, stateless factory. get()
 * and the static provide both forward to KeyModule.provide, which returns true.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui;

import dagger.internal.Factory;

public final class BikingRecordsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BikingRecordsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BikingRecordsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates INSTANCE only when create first touches it, and JVM class
   * initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    static final BikingRecordsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BikingRecordsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
