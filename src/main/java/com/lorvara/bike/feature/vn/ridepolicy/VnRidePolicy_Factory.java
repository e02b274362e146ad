/*
 * Assembles VnRidePolicy from two dependencies, VnRideFacts and VnPowerBankOrderNote. get()
 * resolves each from its own provider and passes them in that order to newInstance and then to the
 * constructor.
 */
package com.lorvara.bike.feature.vn.ridepolicy;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VnRidePolicy_Factory implements Factory<VnRidePolicy> {
  private final Provider<VnRideFacts> factsProvider;

  private final Provider<VnPowerBankOrderNote> orderNoteProvider;

  private VnRidePolicy_Factory(Provider<VnRideFacts> factsProvider,
      Provider<VnPowerBankOrderNote> orderNoteProvider) {
    this.factsProvider = factsProvider;
    this.orderNoteProvider = orderNoteProvider;
  }

  @Override
  public VnRidePolicy get() {
    // Facts are resolved before the order note; if either provider throws, no policy is built.
    return newInstance(factsProvider.get(), orderNoteProvider.get());
  }

  public static VnRidePolicy_Factory create(Provider<VnRideFacts> factsProvider,
      Provider<VnPowerBankOrderNote> orderNoteProvider) {
    return new VnRidePolicy_Factory(factsProvider, orderNoteProvider);
  }

  public static VnRidePolicy newInstance(VnRideFacts facts, VnPowerBankOrderNote orderNote) {
    return new VnRidePolicy(facts, orderNote);
  }
}
