/*
 * Supplies BikingRecordsRemoteDataSource instances for Dagger. Each get() pulls a LocoApi from the
 * wrapped provider and hands it to newInstance, which calls the constructor. create is the only
 * way to build the factory, since its constructor is private.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikingRecordsRemoteDataSource_Factory implements Factory<BikingRecordsRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private BikingRecordsRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public BikingRecordsRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static BikingRecordsRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new BikingRecordsRemoteDataSource_Factory(locoApiProvider);
  }

  public static BikingRecordsRemoteDataSource newInstance(LocoApi locoApi) {
    return new BikingRecordsRemoteDataSource(locoApi);
  }
}
