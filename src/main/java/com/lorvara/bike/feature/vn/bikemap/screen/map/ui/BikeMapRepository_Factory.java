/*
 * Constructs a BikeMapRepository with its own constructor, taking the bike-map and power-bank
 * remote data sources from two providers. create only stores the providers. get resolves both on
 * every call and hands them to newInstance, so each get returns a new repository.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui;

import com.lorvara.bike.feature.vn.bikemap.screen.map.data.BikeMapRemoteDataSource;
import com.lorvara.bike.feature.vn.bikemap.screen.map.data.PowerBankRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikeMapRepository_Factory implements Factory<BikeMapRepository> {
  private final Provider<BikeMapRemoteDataSource> remoteDataSourceProvider;

  private final Provider<PowerBankRemoteDataSource> powerBankDataSourceProvider;

  private BikeMapRepository_Factory(Provider<BikeMapRemoteDataSource> remoteDataSourceProvider,
      Provider<PowerBankRemoteDataSource> powerBankDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.powerBankDataSourceProvider = powerBankDataSourceProvider;
  }

  @Override
  public BikeMapRepository get() {
    // The map source is resolved first and the power-bank source second, matching the order of the
    // constructor's parameters.
    return newInstance(remoteDataSourceProvider.get(), powerBankDataSourceProvider.get());
  }

  public static BikeMapRepository_Factory create(
      Provider<BikeMapRemoteDataSource> remoteDataSourceProvider,
      Provider<PowerBankRemoteDataSource> powerBankDataSourceProvider) {
    return new BikeMapRepository_Factory(remoteDataSourceProvider, powerBankDataSourceProvider);
  }

  public static BikeMapRepository newInstance(BikeMapRemoteDataSource remoteDataSource,
      PowerBankRemoteDataSource powerBankDataSource) {
    // No null check is made here, so the constructor receives whatever the two providers returned.
    return new BikeMapRepository(remoteDataSource, powerBankDataSource);
  }
}
