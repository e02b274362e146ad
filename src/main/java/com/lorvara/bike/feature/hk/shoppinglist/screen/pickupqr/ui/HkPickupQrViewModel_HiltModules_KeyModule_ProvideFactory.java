/*
 * Supplies the KeyModule map value as a Factory of Boolean. create returns one shared instance
 * from InstanceHolder, and get boxes the true returned by KeyModule.provide.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui;

import dagger.internal.Factory;

public final class HkPickupQrViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HkPickupQrViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HkPickupQrViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This instance is built the first time create is called, and only once per class loader.
   */
  private static final class InstanceHolder {
    static final HkPickupQrViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HkPickupQrViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
