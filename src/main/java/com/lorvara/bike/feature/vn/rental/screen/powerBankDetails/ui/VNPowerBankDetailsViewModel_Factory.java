/*
 * Creates VNPowerBankDetailsViewModel objects. get resolves one repository from the stored
 * provider and passes it to newInstance, which calls the constructor. Each get therefore builds a
 * new view model with whatever repository the provider returns at that moment.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNPowerBankDetailsViewModel_Factory implements Factory<VNPowerBankDetailsViewModel> {
  private final Provider<VNPowerBankDetailsRepository> repositoryProvider;

  private VNPowerBankDetailsViewModel_Factory(
      Provider<VNPowerBankDetailsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNPowerBankDetailsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VNPowerBankDetailsViewModel_Factory create(
      Provider<VNPowerBankDetailsRepository> repositoryProvider) {
    return new VNPowerBankDetailsViewModel_Factory(repositoryProvider);
  }

  public static VNPowerBankDetailsViewModel newInstance(VNPowerBankDetailsRepository repository) {
    return new VNPowerBankDetailsViewModel(repository);
  }
}
