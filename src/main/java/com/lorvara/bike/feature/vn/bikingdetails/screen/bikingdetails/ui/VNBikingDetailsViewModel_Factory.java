/*
 * Creates VNBikingDetailsViewModel instances for Dagger: get() takes a repository from the stored
 * provider and passes it to the constructor through newInstance.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VNBikingDetailsViewModel_Factory implements Factory<VNBikingDetailsViewModel> {
  private final Provider<VNBikingDetailsRepository> repositoryProvider;

  private VNBikingDetailsViewModel_Factory(Provider<VNBikingDetailsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNBikingDetailsViewModel get() {
    // Nothing is cached, so two get() calls give two distinct view models and make two repository
    // requests.
    return newInstance(repositoryProvider.get());
  }

  public static VNBikingDetailsViewModel_Factory create(
      Provider<VNBikingDetailsRepository> repositoryProvider) {
    return new VNBikingDetailsViewModel_Factory(repositoryProvider);
  }

  public static VNBikingDetailsViewModel newInstance(VNBikingDetailsRepository repository) {
    return new VNBikingDetailsViewModel(repository);
  }
}
