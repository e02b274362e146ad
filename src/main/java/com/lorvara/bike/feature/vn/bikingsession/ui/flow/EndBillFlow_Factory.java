/*
 * Builds EndBillFlow objects for Dagger from three providers, for a BikingSessionRepository, a
 * LockManager and a Context. Each get call takes one value from every provider and hands them to
 * newInstance, which always constructs a new EndBillFlow, so only the dependencies can be shared,
 * and only if the providers return shared ones.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow;

import android.content.Context;

import com.lorvara.bike.core.lock.data.service.LockManager;
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EndBillFlow_Factory implements Factory<EndBillFlow> {
  private final Provider<BikingSessionRepository> repositoryProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Private, so instances come only through create; it only stores the providers and calls none of
   * them.
   */
  private EndBillFlow_Factory(Provider<BikingSessionRepository> repositoryProvider,
      Provider<LockManager> lockManagerProvider, Provider<Context> appContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EndBillFlow get() {
    // Values are passed in the EndBillFlow constructor's parameter order: repository, lock
    // manager, then context.
    return newInstance(repositoryProvider.get(), lockManagerProvider.get(), appContextProvider.get());
  }

  public static EndBillFlow_Factory create(
      Provider<BikingSessionRepository> repositoryProvider,
      Provider<LockManager> lockManagerProvider, Provider<Context> appContextProvider) {
    return new EndBillFlow_Factory(repositoryProvider, lockManagerProvider, appContextProvider);
  }

  public static EndBillFlow newInstance(BikingSessionRepository repository,
      LockManager lockManager, Context appContext) {
    return new EndBillFlow(repository, lockManager, appContext);
  }
}
