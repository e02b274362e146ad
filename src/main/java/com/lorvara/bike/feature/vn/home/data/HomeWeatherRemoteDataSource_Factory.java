/*
 * Produces HomeWeatherRemoteDataSource objects for Dagger: create wraps a LocoApi provider, and
 * get builds a new data source from the LocoApi that provider returns.
 */
package com.lorvara.bike.feature.vn.home.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeWeatherRemoteDataSource_Factory implements Factory<HomeWeatherRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private HomeWeatherRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HomeWeatherRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static HomeWeatherRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new HomeWeatherRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Builds directly from a given LocoApi, bypassing any provider; get delegates here after reading
   * its provider.
   */
  public static HomeWeatherRemoteDataSource newInstance(LocoApi locoApi) {
    return new HomeWeatherRemoteDataSource(locoApi);
  }
}
