/*
 * Creates a BikeMapRemoteDataSource through its own constructor rather than through BikeMapModule.
 * get fetches a LocoApi from the stored provider and passes it to newInstance, so each call yields
 * a new object.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.data;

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

  public static BikeMapRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new BikeMapRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Callers that already hold a LocoApi can build the source here without going through a
   * provider.
   */
  public static BikeMapRemoteDataSource newInstance(LocoApi locoApi) {
    return new BikeMapRemoteDataSource(locoApi);
  }
}
