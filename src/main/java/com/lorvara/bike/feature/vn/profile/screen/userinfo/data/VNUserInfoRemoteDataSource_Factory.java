/*
 * Builds VNUserInfoRemoteDataSource objects for Dagger. Each get call asks the LocoApi provider
 * for an API instance and passes it to newInstance, which calls the data source constructor.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNUserInfoRemoteDataSource_Factory implements Factory<VNUserInfoRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNUserInfoRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNUserInfoRemoteDataSource get() {
    // Nothing is stored here, so every call queries the provider again and yields a new data
    // source.
    return newInstance(locoApiProvider.get());
  }

  public static VNUserInfoRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new VNUserInfoRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Lets callers build a data source directly from a LocoApi they already hold.
   */
  public static VNUserInfoRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNUserInfoRemoteDataSource(locoApi);
  }
}
