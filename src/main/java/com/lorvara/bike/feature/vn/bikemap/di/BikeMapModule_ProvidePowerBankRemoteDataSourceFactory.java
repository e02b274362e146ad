/*
 * Supplies a PowerBankRemoteDataSource by taking a LocoApi from the stored provider and passing it
 * to BikeMapModule's providePowerBankRemoteDataSource. create only stores the provider, and get
 * resolves it again on every call.
 */
package com.lorvara.bike.feature.vn.bikemap.di;

import com.lorvara.bike.core.network.LocoApi;
import com.lorvara.bike.feature.vn.bikemap.screen.map.data.PowerBankRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BikeMapModule_ProvidePowerBankRemoteDataSourceFactory implements Factory<PowerBankRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private BikeMapModule_ProvidePowerBankRemoteDataSourceFactory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public PowerBankRemoteDataSource get() {
    return providePowerBankRemoteDataSource(locoApiProvider.get());
  }

  public static BikeMapModule_ProvidePowerBankRemoteDataSourceFactory create(
      Provider<LocoApi> locoApiProvider) {
    return new BikeMapModule_ProvidePowerBankRemoteDataSourceFactory(locoApiProvider);
  }

  public static PowerBankRemoteDataSource providePowerBankRemoteDataSource(LocoApi locoApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null power-bank source never enters the graph.
    return Preconditions.checkNotNullFromProvides(BikeMapModule.INSTANCE.providePowerBankRemoteDataSource(locoApi));
  }
}
