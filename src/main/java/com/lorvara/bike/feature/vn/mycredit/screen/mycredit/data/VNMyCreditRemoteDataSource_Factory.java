/*
 * Supplies VNMyCreditRemoteDataSource instances for dependency injection: create wraps a LocoApi
 * provider, and each get call asks that provider for an api and builds a new data source from it
 * through newInstance.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNMyCreditRemoteDataSource_Factory implements Factory<VNMyCreditRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNMyCreditRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNMyCreditRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static VNMyCreditRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new VNMyCreditRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Builds directly from a given api, with no provider involved.
   */
  public static VNMyCreditRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNMyCreditRemoteDataSource(locoApi);
  }
}
