/*
 * Creates VNBindPaymentRemoteDataSource objects by calling its constructor directly with a
 * LocoApi, so unlike the module-backed factories there is no null check on the result.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNBindPaymentRemoteDataSource_Factory implements Factory<VNBindPaymentRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNBindPaymentRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNBindPaymentRemoteDataSource get() {
    // Each call builds a new data source around whatever LocoApi the provider returns.
    return newInstance(locoApiProvider.get());
  }

  public static VNBindPaymentRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new VNBindPaymentRemoteDataSource_Factory(locoApiProvider);
  }

  public static VNBindPaymentRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNBindPaymentRemoteDataSource(locoApi);
  }
}
