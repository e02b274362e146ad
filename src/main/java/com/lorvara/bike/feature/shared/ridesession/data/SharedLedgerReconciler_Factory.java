/*
 * Builds SharedLedgerReconciler objects for the dependency graph from three injected inputs: the
 * submission ledger, the remote ride data source and the clock. The providers are stored at
 * creation and read only when get is called, so each reconciler receives whatever its providers
 * yield at that moment.
 */
package com.lorvara.bike.feature.shared.ridesession.data;

import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedLedgerReconciler_Factory implements Factory<SharedLedgerReconciler> {
  private final Provider<SharedSubmissionLedger> ledgerProvider;

  private final Provider<SharedRideRemoteDataSource> dsProvider;

  private final Provider<SharedClock> clockProvider;

  private SharedLedgerReconciler_Factory(Provider<SharedSubmissionLedger> ledgerProvider,
      Provider<SharedRideRemoteDataSource> dsProvider, Provider<SharedClock> clockProvider) {
    this.ledgerProvider = ledgerProvider;
    this.dsProvider = dsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SharedLedgerReconciler get() {
    // Providers are read in constructor-parameter order. Whether two calls share a ledger or a
    // clock depends on how those bindings are scoped, not on this class.
    return newInstance(ledgerProvider.get(), dsProvider.get(), clockProvider.get());
  }

  public static SharedLedgerReconciler_Factory create(
      Provider<SharedSubmissionLedger> ledgerProvider,
      Provider<SharedRideRemoteDataSource> dsProvider, Provider<SharedClock> clockProvider) {
    return new SharedLedgerReconciler_Factory(ledgerProvider, dsProvider, clockProvider);
  }

  /**
   * Builds a reconciler directly without the providers, for callers that already hold the three
   * dependencies.
   */
  public static SharedLedgerReconciler newInstance(SharedSubmissionLedger ledger,
      SharedRideRemoteDataSource ds, SharedClock clock) {
    return new SharedLedgerReconciler(ledger, ds, clock);
  }
}
