/*
 * Dagger factory that assembles a BikeMapRepository from two remote sources, the bike map source
 * and the power bank source, each held behind its own provider. create stores both providers, and
 * get() resolves them and passes the results to newInstance, which calls the repository
 * constructor. Nothing is resolved or built until get() runs, and every get() call yields a new
 * repository.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui;

import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapRemoteDataSource;
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.PowerBankRemoteDataSource;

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
    // Providers are resolved left to right, bike map source before power bank source, which
    // matches the constructor's parameter order.
    return newInstance(remoteDataSourceProvider.get(), powerBankDataSourceProvider.get());
  }

  public static BikeMapRepository_Factory create(
      Provider<BikeMapRemoteDataSource> remoteDataSourceProvider,
      Provider<PowerBankRemoteDataSource> powerBankDataSourceProvider) {
    return new BikeMapRepository_Factory(remoteDataSourceProvider, powerBankDataSourceProvider);
  }

  /**
   * Argument order must match the BikeMapRepository constructor; the two parameters have different
   * types, so swapping them fails to compile.
   */
  public static BikeMapRepository newInstance(BikeMapRemoteDataSource remoteDataSource,
      PowerBankRemoteDataSource powerBankDataSource) {
    return new BikeMapRepository(remoteDataSource, powerBankDataSource);
  }
}
