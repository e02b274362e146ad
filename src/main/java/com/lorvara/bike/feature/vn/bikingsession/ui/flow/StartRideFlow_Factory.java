/*
 * Hands Dagger new StartRideFlow objects built from a BikingSessionRepository, a LockManager and a
 * Context. The providers are held from create onward and are read only inside get, one value each
 * per call. newInstance then feeds those values to the StartRideFlow constructor.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow;

import android.content.Context;

import com.lorvara.bike.core.lock.data.service.LockManager;
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StartRideFlow_Factory implements Factory<StartRideFlow> {
  private final Provider<BikingSessionRepository> repositoryProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Stores the providers only; no dependency is fetched at construction, so creating the factory
   * cannot fail because of them.
   */
  private StartRideFlow_Factory(Provider<BikingSessionRepository> repositoryProvider,
      Provider<LockManager> lockManagerProvider, Provider<Context> appContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public StartRideFlow get() {
    // A new StartRideFlow comes back on every call, even when the providers return shared
    // dependencies.
    return newInstance(repositoryProvider.get(), lockManagerProvider.get(), appContextProvider.get());
  }

  public static StartRideFlow_Factory create(
      Provider<BikingSessionRepository> repositoryProvider,
      Provider<LockManager> lockManagerProvider, Provider<Context> appContextProvider) {
    return new StartRideFlow_Factory(repositoryProvider, lockManagerProvider, appContextProvider);
  }

  public static StartRideFlow newInstance(BikingSessionRepository repository,
      LockManager lockManager, Context appContext) {
    return new StartRideFlow(repository, lockManager, appContext);
  }
}
