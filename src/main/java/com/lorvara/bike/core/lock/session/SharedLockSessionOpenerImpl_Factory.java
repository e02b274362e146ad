/*
 * Builds the lock session opener, which needs a BLE transport, a session factory and a clock.
 * create() stores the three providers; get() resolves them in that order on each call and passes
 * them to newInstance, which calls the constructor directly with no module method and no null
 * check.
 */
package com.lorvara.bike.core.lock.session;

import com.lorvara.bike.core.ble.transport.SharedBleClock;
import com.lorvara.bike.core.ble.transport.SharedBleTransport;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedLockSessionOpenerImpl_Factory implements Factory<SharedLockSessionOpenerImpl> {
  private final Provider<SharedBleTransport> transportProvider;

  private final Provider<SharedLockSessionFactory> sessionsProvider;

  private final Provider<SharedBleClock> clockProvider;

  private SharedLockSessionOpenerImpl_Factory(Provider<SharedBleTransport> transportProvider,
      Provider<SharedLockSessionFactory> sessionsProvider,
      Provider<SharedBleClock> clockProvider) {
    this.transportProvider = transportProvider;
    this.sessionsProvider = sessionsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SharedLockSessionOpenerImpl get() {
    // A new opener is built on every get(), so any sharing of instances has to come from scoping
    // in the component.
    return newInstance(transportProvider.get(), sessionsProvider.get(), clockProvider.get());
  }

  public static SharedLockSessionOpenerImpl_Factory create(
      Provider<SharedBleTransport> transportProvider,
      Provider<SharedLockSessionFactory> sessionsProvider,
      Provider<SharedBleClock> clockProvider) {
    return new SharedLockSessionOpenerImpl_Factory(transportProvider, sessionsProvider, clockProvider);
  }

  public static SharedLockSessionOpenerImpl newInstance(SharedBleTransport transport,
      SharedLockSessionFactory sessions, SharedBleClock clock) {
    return new SharedLockSessionOpenerImpl(transport, sessions, clock);
  }
}
