/*
 * Produces SharedRideRemoteDataSource objects for the dependency graph, each wrapping the LocoApi
 * that its provider returns when get is called.
 */
package com.lorvara.bike.feature.shared.ridesession.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRideRemoteDataSource_Factory implements Factory<SharedRideRemoteDataSource> {
  private final Provider<LocoApi> apiProvider;

  private SharedRideRemoteDataSource_Factory(Provider<LocoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SharedRideRemoteDataSource get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Returns a new factory on every call rather than a shared one, because each factory holds the
   * provider its caller passes in.
   */
  public static SharedRideRemoteDataSource_Factory create(Provider<LocoApi> apiProvider) {
    return new SharedRideRemoteDataSource_Factory(apiProvider);
  }

  public static SharedRideRemoteDataSource newInstance(LocoApi api) {
    return new SharedRideRemoteDataSource(api);
  }
}
