/*
 * Builds VnPowerBankBorrowGateway instances for Dagger from a VnPowerBankRepository. get()
 * resolves the repository provider on each call and passes the result through newInstance to the
 * constructor.
 */
package com.lorvara.bike.feature.vn.ridepolicy;

import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VnPowerBankBorrowGateway_Factory implements Factory<VnPowerBankBorrowGateway> {
  private final Provider<VnPowerBankRepository> repositoryProvider;

  private VnPowerBankBorrowGateway_Factory(Provider<VnPowerBankRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VnPowerBankBorrowGateway get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Stores the provider only; nothing is resolved until get() is called, so creating the factory
   * does not ask for the repository.
   */
  public static VnPowerBankBorrowGateway_Factory create(
      Provider<VnPowerBankRepository> repositoryProvider) {
    return new VnPowerBankBorrowGateway_Factory(repositoryProvider);
  }

  public static VnPowerBankBorrowGateway newInstance(VnPowerBankRepository repository) {
    return new VnPowerBankBorrowGateway(repository);
  }
}
