/*
 * Builds SharedSubmissionLedgerImpl objects from an Android Context and the shared clock, both
 * taken from providers when get runs. create only records the providers, so no Context is touched
 * until a ledger is actually requested.
 */
package com.lorvara.bike.feature.shared.ridesession.data;

import android.content.Context;

import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedSubmissionLedgerImpl_Factory implements Factory<SharedSubmissionLedgerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedClock> clockProvider;

  private SharedSubmissionLedgerImpl_Factory(Provider<Context> contextProvider,
      Provider<SharedClock> clockProvider) {
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SharedSubmissionLedgerImpl get() {
    // Each get call produces a new ledger object; this factory does not cache the result.
    return newInstance(contextProvider.get(), clockProvider.get());
  }

  public static SharedSubmissionLedgerImpl_Factory create(Provider<Context> contextProvider,
      Provider<SharedClock> clockProvider) {
    return new SharedSubmissionLedgerImpl_Factory(contextProvider, clockProvider);
  }

  public static SharedSubmissionLedgerImpl newInstance(Context context, SharedClock clock) {
    return new SharedSubmissionLedgerImpl(context, clock);
  }
}
