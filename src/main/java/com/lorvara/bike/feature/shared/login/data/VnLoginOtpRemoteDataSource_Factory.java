/*
 * Creates VnLoginOtpRemoteDataSource instances from a LocoApi provider. create wraps the provider,
 * and each get call fetches a LocoApi and builds a new data source through newInstance.
 */
package com.lorvara.bike.feature.shared.login.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VnLoginOtpRemoteDataSource_Factory implements Factory<VnLoginOtpRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VnLoginOtpRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VnLoginOtpRemoteDataSource get() {
    // A new data source is built on every call, because nothing is cached here.
    return newInstance(locoApiProvider.get());
  }

  public static VnLoginOtpRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new VnLoginOtpRemoteDataSource_Factory(locoApiProvider);
  }

  public static VnLoginOtpRemoteDataSource newInstance(LocoApi locoApi) {
    return new VnLoginOtpRemoteDataSource(locoApi);
  }
}
