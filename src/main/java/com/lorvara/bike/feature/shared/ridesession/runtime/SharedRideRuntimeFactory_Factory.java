/*
 * Builds SharedRideRuntimeFactory objects, which take the widest set of inputs here: Context,
 * clock, id factory, bike-lock data assembler, telemetry sink, transition observer, lock defaults,
 * session revision source, account user id source and effect dispatcher factory. The factory
 * stores ten providers at creation and resolves all of them on every get, then hands them to the
 * constructor in declaration order. The dispatcher factory is requested as
 * SharedEffectDispatcherFactory, not as the SharedEffectDispatcherFactoryImpl type built in this
 * package, so the component's bindings decide which object arrives.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime;

import android.content.Context;

import com.lorvara.bike.feature.shared.ridesession.data.SharedBikeLockDataAssembler;
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock;
import com.lorvara.bike.feature.shared.ridesession.domain.ids.SharedIdFactory;
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedRideTransitionObserver;
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRideRuntimeFactory_Factory implements Factory<SharedRideRuntimeFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedClock> clockProvider;

  private final Provider<SharedIdFactory> idsProvider;

  private final Provider<SharedBikeLockDataAssembler> assemblerProvider;

  private final Provider<SharedTelemetrySink> telemetryProvider;

  private final Provider<SharedRideTransitionObserver> transitionsProvider;

  private final Provider<SharedLockDefaultsSource> lockDefaultsProvider;

  /**
   * Session revisions and the account user id each come from their own source objects, read once
   * per get call. Each runtime factory therefore receives the source objects that the providers
   * return at that moment.
   */
  private final Provider<SharedSessionRevisionSource> sessionRevisionsProvider;

  private final Provider<SharedAccountUserIdSource> accountUserIdProvider;

  private final Provider<SharedEffectDispatcherFactory> dispatchersProvider;

  private SharedRideRuntimeFactory_Factory(Provider<Context> contextProvider,
      Provider<SharedClock> clockProvider, Provider<SharedIdFactory> idsProvider,
      Provider<SharedBikeLockDataAssembler> assemblerProvider,
      Provider<SharedTelemetrySink> telemetryProvider,
      Provider<SharedRideTransitionObserver> transitionsProvider,
      Provider<SharedLockDefaultsSource> lockDefaultsProvider,
      Provider<SharedSessionRevisionSource> sessionRevisionsProvider,
      Provider<SharedAccountUserIdSource> accountUserIdProvider,
      Provider<SharedEffectDispatcherFactory> dispatchersProvider) {
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.idsProvider = idsProvider;
    this.assemblerProvider = assemblerProvider;
    this.telemetryProvider = telemetryProvider;
    this.transitionsProvider = transitionsProvider;
    this.lockDefaultsProvider = lockDefaultsProvider;
    this.sessionRevisionsProvider = sessionRevisionsProvider;
    this.accountUserIdProvider = accountUserIdProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public SharedRideRuntimeFactory get() {
    // All ten providers are read on each call with no caching. Two calls yield two runtime
    // factories that share dependencies only where the bindings themselves are scoped.
    return newInstance(contextProvider.get(), clockProvider.get(), idsProvider.get(), assemblerProvider.get(), telemetryProvider.get(), transitionsProvider.get(), lockDefaultsProvider.get(), sessionRevisionsProvider.get(), accountUserIdProvider.get(), dispatchersProvider.get());
  }

  /**
   * Every call returns a new factory holding the given providers, and none of those providers is
   * read until get runs.
   */
  public static SharedRideRuntimeFactory_Factory create(Provider<Context> contextProvider,
      Provider<SharedClock> clockProvider, Provider<SharedIdFactory> idsProvider,
      Provider<SharedBikeLockDataAssembler> assemblerProvider,
      Provider<SharedTelemetrySink> telemetryProvider,
      Provider<SharedRideTransitionObserver> transitionsProvider,
      Provider<SharedLockDefaultsSource> lockDefaultsProvider,
      Provider<SharedSessionRevisionSource> sessionRevisionsProvider,
      Provider<SharedAccountUserIdSource> accountUserIdProvider,
      Provider<SharedEffectDispatcherFactory> dispatchersProvider) {
    return new SharedRideRuntimeFactory_Factory(contextProvider, clockProvider, idsProvider, assemblerProvider, telemetryProvider, transitionsProvider, lockDefaultsProvider, sessionRevisionsProvider, accountUserIdProvider, dispatchersProvider);
  }

  /**
   * Uses the same ten-argument order as the constructor. The clock and id factory come from the
   * domain package, and the telemetry sink and transition observer come from the telemetry
   * package.
   */
  public static SharedRideRuntimeFactory newInstance(Context context, SharedClock clock,
      SharedIdFactory ids, SharedBikeLockDataAssembler assembler, SharedTelemetrySink telemetry,
      SharedRideTransitionObserver transitions, SharedLockDefaultsSource lockDefaults,
      SharedSessionRevisionSource sessionRevisions, SharedAccountUserIdSource accountUserId,
      SharedEffectDispatcherFactory dispatchers) {
    return new SharedRideRuntimeFactory(context, clock, ids, assembler, telemetry, transitions, lockDefaults, sessionRevisions, accountUserId, dispatchers);
  }
}
