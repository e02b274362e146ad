/*
 * Produces HomeBannerRemoteDataSource objects for Dagger: create stores a LocoApi provider, and
 * get asks that provider for a LocoApi and passes it to newInstance, which calls the constructor.
 */
package com.lorvara.bike.feature.vn.home.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeBannerRemoteDataSource_Factory implements Factory<HomeBannerRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private HomeBannerRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HomeBannerRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static HomeBannerRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new HomeBannerRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Usable without a factory when a LocoApi is already at hand; get delegates here too.
   */
  public static HomeBannerRemoteDataSource newInstance(LocoApi locoApi) {
    return new HomeBannerRemoteDataSource(locoApi);
  }
}
