/*
 * Creates BikingDetailsViewModel instances, each given a BikingDetailsRepository drawn from the
 * provider when get runs. This is the top of the chain that starts at the remote data source.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikingDetailsViewModel_Factory implements Factory<BikingDetailsViewModel> {
  private final Provider<BikingDetailsRepository> repositoryProvider;

  public BikingDetailsViewModel_Factory(Provider<BikingDetailsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BikingDetailsViewModel get() {
    // Each call builds a new view model, so any reuse of instances is left to whoever holds this
    // factory.
    return newInstance(repositoryProvider.get());
  }

  public static BikingDetailsViewModel_Factory create(
      Provider<BikingDetailsRepository> repositoryProvider) {
    return new BikingDetailsViewModel_Factory(repositoryProvider);
  }

  public static BikingDetailsViewModel newInstance(BikingDetailsRepository repository) {
    return new BikingDetailsViewModel(repository);
  }
}
