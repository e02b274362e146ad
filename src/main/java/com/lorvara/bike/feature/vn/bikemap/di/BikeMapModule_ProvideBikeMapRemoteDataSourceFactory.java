/*
 * Supplies a BikeMapRemoteDataSource by taking a LocoApi from the stored provider and passing it
 * to BikeMapModule's provider method. create only stores the provider, and get resolves it on
 * every call, so nothing is cached here.
 */
package com.lorvara.bike.feature.vn.bikemap.di;

import com.lorvara.bike.core.network.LocoApi;
import com.lorvara.bike.feature.vn.bikemap.screen.map.data.BikeMapRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BikeMapModule_ProvideBikeMapRemoteDataSourceFactory implements Factory<BikeMapRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private BikeMapModule_ProvideBikeMapRemoteDataSourceFactory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public BikeMapRemoteDataSource get() {
    return provideBikeMapRemoteDataSource(locoApiProvider.get());
  }

  public static BikeMapModule_ProvideBikeMapRemoteDataSourceFactory create(
      Provider<LocoApi> locoApiProvider) {
    return new BikeMapModule_ProvideBikeMapRemoteDataSourceFactory(locoApiProvider);
  }

  public static BikeMapRemoteDataSource provideBikeMapRemoteDataSource(LocoApi locoApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null data source never reaches its consumers.
    return Preconditions.checkNotNullFromProvides(BikeMapModule.INSTANCE.provideBikeMapRemoteDataSource(locoApi));
  }
}
