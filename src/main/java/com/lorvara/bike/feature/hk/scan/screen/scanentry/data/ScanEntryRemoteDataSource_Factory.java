/*
 * Builds ScanEntryRemoteDataSource objects for Dagger. create only wraps a LocoApi provider. Each
 * get call pulls a LocoApi from that provider and passes it to newInstance, so every call
 * constructs a new data source.
 */
package com.lorvara.bike.feature.hk.scan.screen.scanentry.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScanEntryRemoteDataSource_Factory implements Factory<ScanEntryRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private ScanEntryRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public ScanEntryRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static ScanEntryRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new ScanEntryRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Builds the data source straight from a LocoApi that has already been resolved, without using
   * any provider.
   */
  public static ScanEntryRemoteDataSource newInstance(LocoApi locoApi) {
    return new ScanEntryRemoteDataSource(locoApi);
  }
}
