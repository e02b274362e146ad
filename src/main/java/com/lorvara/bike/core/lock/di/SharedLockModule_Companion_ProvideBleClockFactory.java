/*
 * Supplies the shared BLE clock to Dagger from the module's companion provider. create() hands out
 * one lazily built holder instance, and both get() and the static provideBleClock() go through the
 * same null-checked call.
 */
package com.lorvara.bike.core.lock.di;

import com.lorvara.bike.core.ble.transport.SharedBleClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedLockModule_Companion_ProvideBleClockFactory implements Factory<SharedBleClock> {
  @Override
  public SharedBleClock get() {
    return provideBleClock();
  }

  public static SharedLockModule_Companion_ProvideBleClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedBleClock provideBleClock() {
    return Preconditions.checkNotNullFromProvides(SharedLockModule.Companion.provideBleClock());
  }

  private static final class InstanceHolder {
    static final SharedLockModule_Companion_ProvideBleClockFactory INSTANCE = new SharedLockModule_Companion_ProvideBleClockFactory();
  }
}
