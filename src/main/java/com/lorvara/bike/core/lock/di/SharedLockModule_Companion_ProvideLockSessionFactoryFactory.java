/*
 * Produces the lock session factory, which depends only on the shared BLE clock. get() resolves
 * the clock from the provider given to create() and hands it to the companion provider method.
 */
package com.lorvara.bike.core.lock.di;

import com.lorvara.bike.core.ble.transport.SharedBleClock;
import com.lorvara.bike.core.lock.session.SharedLockSessionFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedLockModule_Companion_ProvideLockSessionFactoryFactory implements Factory<SharedLockSessionFactory> {
  private final Provider<SharedBleClock> clockProvider;

  private SharedLockModule_Companion_ProvideLockSessionFactoryFactory(
      Provider<SharedBleClock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public SharedLockSessionFactory get() {
    return provideLockSessionFactory(clockProvider.get());
  }

  public static SharedLockModule_Companion_ProvideLockSessionFactoryFactory create(
      Provider<SharedBleClock> clockProvider) {
    return new SharedLockModule_Companion_ProvideLockSessionFactoryFactory(clockProvider);
  }

  /**
   * This static entry point lets a component call the provider directly with a clock it already
   * holds; a null return from the module throws a NullPointerException rather than being injected.
   */
  public static SharedLockSessionFactory provideLockSessionFactory(SharedBleClock clock) {
    return Preconditions.checkNotNullFromProvides(SharedLockModule.Companion.provideLockSessionFactory(clock));
  }
}
