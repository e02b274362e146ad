/*
 * Produces HomeMapRemoteDataSource objects for Dagger: create keeps a LocoApi provider, and each
 * get call reads it and builds a new instance through newInstance.
 */
package com.lorvara.bike.feature.vn.home.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeMapRemoteDataSource_Factory implements Factory<HomeMapRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private HomeMapRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HomeMapRemoteDataSource get() {
    // The provider is queried on every call, so whether LocoApi instances are shared depends on
    // that provider's scope.
    return newInstance(locoApiProvider.get());
  }

  public static HomeMapRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new HomeMapRemoteDataSource_Factory(locoApiProvider);
  }

  public static HomeMapRemoteDataSource newInstance(LocoApi locoApi) {
    return new HomeMapRemoteDataSource(locoApi);
  }
}
