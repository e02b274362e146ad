/*
 * Assembles HkRidePolicy from two dependencies, HkRideFacts and HkPowerBankOrderNote, each held
 * behind its own provider. get asks both providers, facts first, and passes the results to
 * newInstance. create, the constructor and newInstance all keep that same argument order, and the
 * HkRidePolicy constructor call follows it.
 */
package com.lorvara.bike.feature.hk.ridepolicy;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Injection factory for {@link HkRidePolicy}.
 */
public final class HkRidePolicy_Factory implements Factory<HkRidePolicy> {
  private final Provider<HkRideFacts> factsProvider;

  private final Provider<HkPowerBankOrderNote> orderNoteProvider;

  private HkRidePolicy_Factory(Provider<HkRideFacts> factsProvider,
      Provider<HkPowerBankOrderNote> orderNoteProvider) {
    this.factsProvider = factsProvider;
    this.orderNoteProvider = orderNoteProvider;
  }

  @Override
  public HkRidePolicy get() {
    return newInstance(factsProvider.get(), orderNoteProvider.get());
  }

  public static HkRidePolicy_Factory create(Provider<HkRideFacts> factsProvider,
      Provider<HkPowerBankOrderNote> orderNoteProvider) {
    return new HkRidePolicy_Factory(factsProvider, orderNoteProvider);
  }

  public static HkRidePolicy newInstance(HkRideFacts facts, HkPowerBankOrderNote orderNote) {
    return new HkRidePolicy(facts, orderNote);
  }
}
