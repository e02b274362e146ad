/*
 * Dagger factory for BikeMapRemoteDataSource: get() asks the LocoApi provider for its value at
 * call time and passes it to newInstance, which constructs a new data source on every get() call.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikeMapRemoteDataSource_Factory implements Factory<BikeMapRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private BikeMapRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public BikeMapRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  /**
   * Only stores the provider; no LocoApi is resolved until get() runs.
   */
  public static BikeMapRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new BikeMapRemoteDataSource_Factory(locoApiProvider);
  }

  public static BikeMapRemoteDataSource newInstance(LocoApi locoApi) {
    return new BikeMapRemoteDataSource(locoApi);
  }
}
