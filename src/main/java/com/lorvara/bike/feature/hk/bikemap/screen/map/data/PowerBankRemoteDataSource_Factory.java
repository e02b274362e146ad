/*
 * Dagger factory for PowerBankRemoteDataSource that waits until get() is called to fetch LocoApi,
 * then hands it to newInstance, which builds a fresh data source each time.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PowerBankRemoteDataSource_Factory implements Factory<PowerBankRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private PowerBankRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public PowerBankRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static PowerBankRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new PowerBankRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Builds the data source straight from a LocoApi, skipping the provider.
   */
  public static PowerBankRemoteDataSource newInstance(LocoApi locoApi) {
    return new PowerBankRemoteDataSource(locoApi);
  }
}
