/*
 * Makes a BikeMapViewModel from a BikeMapRepository. get resolves the stored repository provider
 * and calls newInstance, which invokes the constructor, so every get returns a new view model.
 * create just wraps the provider.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikeMapViewModel_Factory implements Factory<BikeMapViewModel> {
  private final Provider<BikeMapRepository> repositoryProvider;

  private BikeMapViewModel_Factory(Provider<BikeMapRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BikeMapViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static BikeMapViewModel_Factory create(Provider<BikeMapRepository> repositoryProvider) {
    return new BikeMapViewModel_Factory(repositoryProvider);
  }

  public static BikeMapViewModel newInstance(BikeMapRepository repository) {
    return new BikeMapViewModel(repository);
  }
}
