/*
 * Builds LocoChargePayInfoViewModel for Dagger from a repository provider; get fetches a
 * repository on each call and passes it to newInstance, which constructs a new view model every
 * time.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocoChargePayInfoViewModel_Factory implements Factory<LocoChargePayInfoViewModel> {
  private final Provider<LocoChargePayInfoRepository> repositoryProvider;

  private LocoChargePayInfoViewModel_Factory(
      Provider<LocoChargePayInfoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LocoChargePayInfoViewModel get() {
    // No instance is kept, so caching across calls is left to the caller.
    return newInstance(repositoryProvider.get());
  }

  public static LocoChargePayInfoViewModel_Factory create(
      Provider<LocoChargePayInfoRepository> repositoryProvider) {
    return new LocoChargePayInfoViewModel_Factory(repositoryProvider);
  }

  public static LocoChargePayInfoViewModel newInstance(LocoChargePayInfoRepository repository) {
    return new LocoChargePayInfoViewModel(repository);
  }
}
