/*
 * Hands out HkDashboardRemoteDataSource objects wired to a LocoApi: the provider given to create
 * is read at every get, and its result is passed to the constructor through newInstance.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class HkDashboardRemoteDataSource_Factory implements Factory<HkDashboardRemoteDataSource> {
  // A provider is held rather than a LocoApi itself, so the API object is looked up only when a
  // data source is actually built.
  private final Provider<LocoApi> locoApiProvider;

  private HkDashboardRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HkDashboardRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static HkDashboardRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new HkDashboardRemoteDataSource_Factory(locoApiProvider);
  }

  public static HkDashboardRemoteDataSource newInstance(LocoApi locoApi) {
    return new HkDashboardRemoteDataSource(locoApi);
  }
}
