/*
 * Creates remote data sources for the activity center, each wrapping the API client taken from the
 * injected provider.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActivityCenterRemoteDataSource_Factory implements Factory<ActivityCenterRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private ActivityCenterRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public ActivityCenterRemoteDataSource get() {
    // The provider is asked on every call, so each get builds a new data source, while the
    // client's sharing follows the provider.
    return newInstance(locoApiProvider.get());
  }

  public static ActivityCenterRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new ActivityCenterRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Builds directly for callers that already hold an API client.
   */
  public static ActivityCenterRemoteDataSource newInstance(LocoApi locoApi) {
    return new ActivityCenterRemoteDataSource(locoApi);
  }
}
