/*
 * Builds PowerBankRentalRecordViewModel objects. The create method stores a repository provider,
 * and get resolves a repository from it and passes it to newInstance, which calls the constructor.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PowerBankRentalRecordViewModel_Factory implements Factory<PowerBankRentalRecordViewModel> {
  private final Provider<PowerBankRentalRecordRepository> repositoryProvider;

  private PowerBankRentalRecordViewModel_Factory(
      Provider<PowerBankRentalRecordRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PowerBankRentalRecordViewModel get() {
    // There is no caching, so each get call returns a new view model built on whatever repository
    // the provider hands back.
    return newInstance(repositoryProvider.get());
  }

  public static PowerBankRentalRecordViewModel_Factory create(
      Provider<PowerBankRentalRecordRepository> repositoryProvider) {
    return new PowerBankRentalRecordViewModel_Factory(repositoryProvider);
  }

  public static PowerBankRentalRecordViewModel newInstance(
      PowerBankRentalRecordRepository repository) {
    return new PowerBankRentalRecordViewModel(repository);
  }
}
