/*
 * Creates a PowerBankRemoteDataSource through its own constructor rather than through
 * BikeMapModule. get fetches a LocoApi from the stored provider and passes it to newInstance, so
 * each call builds a new object.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.data;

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
   * Callers that already hold a LocoApi can build the power-bank source here directly, without a
   * provider.
   */
  public static PowerBankRemoteDataSource newInstance(LocoApi locoApi) {
    return new PowerBankRemoteDataSource(locoApi);
  }
}
