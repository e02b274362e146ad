/*
 * Produces BikingRecordsViewModel instances for Dagger, each built by newInstance from a
 * repository taken from the provider held since create. get() calls repositoryProvider.get() every
 * time, so each new view model receives whatever repository that provider yields.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikingRecordsViewModel_Factory implements Factory<BikingRecordsViewModel> {
  private final Provider<BikingRecordsRepository> repositoryProvider;

  private BikingRecordsViewModel_Factory(Provider<BikingRecordsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BikingRecordsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static BikingRecordsViewModel_Factory create(
      Provider<BikingRecordsRepository> repositoryProvider) {
    return new BikingRecordsViewModel_Factory(repositoryProvider);
  }

  public static BikingRecordsViewModel newInstance(BikingRecordsRepository repository) {
    return new BikingRecordsViewModel(repository);
  }
}
