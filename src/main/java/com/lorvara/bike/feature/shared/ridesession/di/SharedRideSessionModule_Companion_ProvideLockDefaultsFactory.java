/*
 * Exposes the lock-defaults value from the companion object of SharedRideSessionModule to the
 * dependency graph. The factory needs no inputs, so a single instance held in a lazy holder serves
 * every create call.
 */
package com.lorvara.bike.feature.shared.ridesession.di;

import com.lorvara.bike.feature.shared.ridesession.runtime.SharedLockDefaultsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedRideSessionModule_Companion_ProvideLockDefaultsFactory implements Factory<SharedLockDefaultsSource> {
  @Override
  public SharedLockDefaultsSource get() {
    return provideLockDefaults();
  }

  public static SharedRideSessionModule_Companion_ProvideLockDefaultsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedLockDefaultsSource provideLockDefaults() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get never receive null.
    return Preconditions.checkNotNullFromProvides(SharedRideSessionModule.Companion.provideLockDefaults());
  }

  private static final class InstanceHolder {
    static final SharedRideSessionModule_Companion_ProvideLockDefaultsFactory INSTANCE = new SharedRideSessionModule_Companion_ProvideLockDefaultsFactory();
  }
}
