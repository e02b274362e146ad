/*
 * Supplies the constant true flag for VnRentalViewModel's key through one shared, stateless
 * factory. Both get and provide delegate to KeyModule.provide.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui;

import dagger.internal.Factory;

public final class VnRentalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VnRentalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first call, so one instance is created without locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VnRentalViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VnRentalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VnRentalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
