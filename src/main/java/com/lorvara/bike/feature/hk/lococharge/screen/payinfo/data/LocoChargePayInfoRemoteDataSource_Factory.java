/*
 * Supplies LocoChargePayInfoRemoteDataSource to Dagger: create wraps a LocoApi provider, and each
 * get call takes one LocoApi from it and builds a new data source through newInstance, caching
 * nothing here.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocoChargePayInfoRemoteDataSource_Factory implements Factory<LocoChargePayInfoRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private LocoChargePayInfoRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public LocoChargePayInfoRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static LocoChargePayInfoRemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new LocoChargePayInfoRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Static, so code already holding a LocoApi can build a data source without a factory.
   */
  public static LocoChargePayInfoRemoteDataSource newInstance(LocoApi locoApi) {
    return new LocoChargePayInfoRemoteDataSource(locoApi);
  }
}
