/*
 * Builds PowerBankRentalRecordRemoteDataSource objects. The create method keeps a LocoApi
 * provider, and each get call fetches a LocoApi from it and hands it to newInstance, which invokes
 * the constructor.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PowerBankRentalRecordRemoteDataSource_Factory implements Factory<PowerBankRentalRecordRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private PowerBankRentalRecordRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public PowerBankRentalRecordRemoteDataSource get() {
    // Nothing is cached here, so every get returns a new data source that wraps whatever LocoApi
    // the provider yields.
    return newInstance(locoApiProvider.get());
  }

  public static PowerBankRentalRecordRemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new PowerBankRentalRecordRemoteDataSource_Factory(locoApiProvider);
  }

  public static PowerBankRentalRecordRemoteDataSource newInstance(LocoApi locoApi) {
    return new PowerBankRentalRecordRemoteDataSource(locoApi);
  }
}
