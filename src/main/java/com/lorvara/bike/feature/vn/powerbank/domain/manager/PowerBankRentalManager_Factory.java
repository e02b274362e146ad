/*
 * Creates PowerBankRentalManager instances for Dagger. get resolves the remote data source from
 * its provider and passes it to the constructor through newInstance, so every call to get returns
 * a new manager.
 */
package com.lorvara.bike.feature.vn.powerbank.domain.manager;

import com.lorvara.bike.feature.vn.powerbank.data.PowerBankRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PowerBankRentalManager_Factory implements Factory<PowerBankRentalManager> {
  private final Provider<PowerBankRemoteDataSource> remoteDataSourceProvider;

  private PowerBankRentalManager_Factory(
      Provider<PowerBankRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public PowerBankRentalManager get() {
    // The provider is asked again on each call, so whether managers share one data source depends
    // only on how that provider is scoped.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static PowerBankRentalManager_Factory create(
      Provider<PowerBankRemoteDataSource> remoteDataSourceProvider) {
    return new PowerBankRentalManager_Factory(remoteDataSourceProvider);
  }

  public static PowerBankRentalManager newInstance(PowerBankRemoteDataSource remoteDataSource) {
    return new PowerBankRentalManager(remoteDataSource);
  }
}
