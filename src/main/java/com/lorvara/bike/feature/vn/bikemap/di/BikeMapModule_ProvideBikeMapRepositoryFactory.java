/*
 * Builds a BikeMapRepository from the bike-map and power-bank remote data sources by resolving
 * both providers and passing them to BikeMapModule's provideBikeMapRepository. create only stores
 * the two providers and resolves neither. get resolves both on each call and keeps no result, so
 * every get makes a fresh module call.
 */
package com.lorvara.bike.feature.vn.bikemap.di;

import com.lorvara.bike.feature.vn.bikemap.screen.map.data.BikeMapRemoteDataSource;
import com.lorvara.bike.feature.vn.bikemap.screen.map.data.PowerBankRemoteDataSource;
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.BikeMapRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BikeMapModule_ProvideBikeMapRepositoryFactory implements Factory<BikeMapRepository> {
  private final Provider<BikeMapRemoteDataSource> remoteDataSourceProvider;

  private final Provider<PowerBankRemoteDataSource> powerBankDataSourceProvider;

  private BikeMapModule_ProvideBikeMapRepositoryFactory(
      Provider<BikeMapRemoteDataSource> remoteDataSourceProvider,
      Provider<PowerBankRemoteDataSource> powerBankDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.powerBankDataSourceProvider = powerBankDataSourceProvider;
  }

  @Override
  public BikeMapRepository get() {
    // The arguments must stay in this order, map source first and power-bank source second, to
    // match the parameters of provideBikeMapRepository.
    return provideBikeMapRepository(remoteDataSourceProvider.get(), powerBankDataSourceProvider.get());
  }

  public static BikeMapModule_ProvideBikeMapRepositoryFactory create(
      Provider<BikeMapRemoteDataSource> remoteDataSourceProvider,
      Provider<PowerBankRemoteDataSource> powerBankDataSourceProvider) {
    return new BikeMapModule_ProvideBikeMapRepositoryFactory(remoteDataSourceProvider, powerBankDataSourceProvider);
  }

  public static BikeMapRepository provideBikeMapRepository(
      BikeMapRemoteDataSource remoteDataSource, PowerBankRemoteDataSource powerBankDataSource) {
    // A null from the module method raises a NullPointerException here, before it can reach code
    // that depends on the repository.
    return Preconditions.checkNotNullFromProvides(BikeMapModule.INSTANCE.provideBikeMapRepository(remoteDataSource, powerBankDataSource));
  }
}
