/*
 * Builds ChargeDetailsViewModel objects for injection. The create method stores a repository
 * provider, and get pulls a repository from it and passes it to newInstance, which calls the
 * constructor.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui;

import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.PowerBankRentalRecordRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChargeDetailsViewModel_Factory implements Factory<ChargeDetailsViewModel> {
  private final Provider<PowerBankRentalRecordRepository> repositoryProvider;

  private ChargeDetailsViewModel_Factory(
      Provider<PowerBankRentalRecordRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChargeDetailsViewModel get() {
    // Nothing is cached here, so every get call returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static ChargeDetailsViewModel_Factory create(
      Provider<PowerBankRentalRecordRepository> repositoryProvider) {
    return new ChargeDetailsViewModel_Factory(repositoryProvider);
  }

  /**
   * Callers that already hold a repository can use this static method to build the view model
   * without going through a provider.
   */
  public static ChargeDetailsViewModel newInstance(PowerBankRentalRecordRepository repository) {
    return new ChargeDetailsViewModel(repository);
  }
}
