/*
 * Builds HkMyCreditRemoteDataSource objects for Dagger: create stores a LocoApi provider, and
 * get() pulls a LocoApi from it and hands it to newInstance.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkMyCreditRemoteDataSource_Factory implements Factory<HkMyCreditRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private HkMyCreditRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HkMyCreditRemoteDataSource get() {
    // Each call constructs a new data source; whether the LocoApi is shared between them depends
    // on the provider.
    return newInstance(locoApiProvider.get());
  }

  public static HkMyCreditRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new HkMyCreditRemoteDataSource_Factory(locoApiProvider);
  }

  public static HkMyCreditRemoteDataSource newInstance(LocoApi locoApi) {
    return new HkMyCreditRemoteDataSource(locoApi);
  }
}
