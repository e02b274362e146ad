/*
 * Creates VnPowerBankOrderNote instances around a VnPowerBankRentalStore, which is taken from the
 * provider each time get() runs; construction goes through newInstance.
 */
package com.lorvara.bike.feature.vn.ridepolicy;

import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRentalStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VnPowerBankOrderNote_Factory implements Factory<VnPowerBankOrderNote> {
  private final Provider<VnPowerBankRentalStore> storeProvider;

  private VnPowerBankOrderNote_Factory(Provider<VnPowerBankRentalStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public VnPowerBankOrderNote get() {
    return newInstance(storeProvider.get());
  }

  public static VnPowerBankOrderNote_Factory create(
      Provider<VnPowerBankRentalStore> storeProvider) {
    return new VnPowerBankOrderNote_Factory(storeProvider);
  }

  /**
   * Static, so a caller that already has a store can build the note without a provider.
   */
  public static VnPowerBankOrderNote newInstance(VnPowerBankRentalStore store) {
    return new VnPowerBankOrderNote(store);
  }
}
