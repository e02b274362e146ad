/*
 * Supplies the constant true flag for the view model's class key through one shared, stateless
 * factory. Both get and the static provide delegate to KeyModule.provide.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui;

import dagger.internal.Factory;

public final class VNPowerBankDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNPowerBankDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder defers creating the instance until the first call. JVM class initialization makes
    // that creation happen once, without locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNPowerBankDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VNPowerBankDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNPowerBankDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
