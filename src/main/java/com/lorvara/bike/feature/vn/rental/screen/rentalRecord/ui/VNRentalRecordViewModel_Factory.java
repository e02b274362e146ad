/*
 * Creates VNRentalRecordViewModel instances: each get() resolves a VNRentalRecordRepository from
 * its provider and passes it through newInstance to the one-argument constructor.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNRentalRecordViewModel_Factory implements Factory<VNRentalRecordViewModel> {
  private final Provider<VNRentalRecordRepository> repositoryProvider;

  private VNRentalRecordViewModel_Factory(
      Provider<VNRentalRecordRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNRentalRecordViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Stores the provider only; no repository is resolved until get() runs, so building the factory
   * never touches the repository.
   */
  public static VNRentalRecordViewModel_Factory create(
      Provider<VNRentalRecordRepository> repositoryProvider) {
    return new VNRentalRecordViewModel_Factory(repositoryProvider);
  }

  public static VNRentalRecordViewModel newInstance(VNRentalRecordRepository repository) {
    return new VNRentalRecordViewModel(repository);
  }
}
