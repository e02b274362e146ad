/*
 * Builds LocoChargePayInfoRepository for Dagger from a provider of the remote data source. get
 * pulls a data source on every call and hands it to newInstance, so each call yields a fresh
 * repository.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui;

import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.data.LocoChargePayInfoRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocoChargePayInfoRepository_Factory implements Factory<LocoChargePayInfoRepository> {
  private final Provider<LocoChargePayInfoRemoteDataSource> remoteDataSourceProvider;

  private LocoChargePayInfoRepository_Factory(
      Provider<LocoChargePayInfoRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public LocoChargePayInfoRepository get() {
    // Whether repositories share one data source depends on how the provider passed to create is
    // scoped, not on this class.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static LocoChargePayInfoRepository_Factory create(
      Provider<LocoChargePayInfoRemoteDataSource> remoteDataSourceProvider) {
    return new LocoChargePayInfoRepository_Factory(remoteDataSourceProvider);
  }

  public static LocoChargePayInfoRepository newInstance(
      LocoChargePayInfoRemoteDataSource remoteDataSource) {
    return new LocoChargePayInfoRepository(remoteDataSource);
  }
}
