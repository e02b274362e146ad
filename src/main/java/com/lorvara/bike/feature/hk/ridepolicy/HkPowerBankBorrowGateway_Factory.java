/*
 * Produces HkPowerBankBorrowGateway objects that depend on LocoChargePayInfoRepository, a type
 * from the lococharge pay-info screen package. Each get call asks the stored provider for a
 * repository and passes it to newInstance. The gateway is built fresh per call, while the
 * repository's lifetime is whatever that provider gives.
 */
package com.lorvara.bike.feature.hk.ridepolicy;

import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.LocoChargePayInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Injection factory for {@link HkPowerBankBorrowGateway}.
 */
public final class HkPowerBankBorrowGateway_Factory implements Factory<HkPowerBankBorrowGateway> {
  private final Provider<LocoChargePayInfoRepository> repositoryProvider;

  private HkPowerBankBorrowGateway_Factory(
      Provider<LocoChargePayInfoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HkPowerBankBorrowGateway get() {
    return newInstance(repositoryProvider.get());
  }

  public static HkPowerBankBorrowGateway_Factory create(
      Provider<LocoChargePayInfoRepository> repositoryProvider) {
    return new HkPowerBankBorrowGateway_Factory(repositoryProvider);
  }

  public static HkPowerBankBorrowGateway newInstance(LocoChargePayInfoRepository repository) {
    return new HkPowerBankBorrowGateway(repository);
  }
}
