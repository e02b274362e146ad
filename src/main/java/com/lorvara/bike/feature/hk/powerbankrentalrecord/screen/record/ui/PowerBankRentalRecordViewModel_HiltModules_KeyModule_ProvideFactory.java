/*
 * Supplies the Boolean for KeyModule's map entry. It uses one shared factory whose get and provide
 * methods both pass the call on to KeyModule.provide, which always returns true.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui;

import dagger.internal.Factory;

public final class PowerBankRentalRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PowerBankRentalRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder on first access, so the shared instance is built lazily
    // and exactly once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PowerBankRentalRecordViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PowerBankRentalRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PowerBankRentalRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
