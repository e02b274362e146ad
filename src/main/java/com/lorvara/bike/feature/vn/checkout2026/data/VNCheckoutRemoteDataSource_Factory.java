/*
 * Creates VNCheckoutRemoteDataSource instances for Dagger; get takes a LocoApi from its provider
 * and wraps it in a new data source on each call.
 */
package com.lorvara.bike.feature.vn.checkout2026.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNCheckoutRemoteDataSource_Factory implements Factory<VNCheckoutRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  /**
   * Private constructor, so create is the only way in; it only stores the provider, so no LocoApi
   * is obtained until get runs.
   */
  private VNCheckoutRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNCheckoutRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static VNCheckoutRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new VNCheckoutRemoteDataSource_Factory(locoApiProvider);
  }

  public static VNCheckoutRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNCheckoutRemoteDataSource(locoApi);
  }
}
