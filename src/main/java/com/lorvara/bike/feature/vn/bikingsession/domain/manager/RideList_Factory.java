/*
 * Builds a RideList by calling its constructor with the BikingSessionRemoteDataSource from the
 * stored provider. get() resolves the provider on each call and hands the result to newInstance,
 * so every get() constructs a new RideList.
 */
package com.lorvara.bike.feature.vn.bikingsession.domain.manager;

import com.lorvara.bike.feature.vn.bikingsession.data.remote.BikingSessionRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RideList_Factory implements Factory<RideList> {
  private final Provider<BikingSessionRemoteDataSource> remoteDataSourceProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private RideList_Factory(Provider<BikingSessionRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public RideList get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static RideList_Factory create(
      Provider<BikingSessionRemoteDataSource> remoteDataSourceProvider) {
    return new RideList_Factory(remoteDataSourceProvider);
  }

  public static RideList newInstance(BikingSessionRemoteDataSource remoteDataSource) {
    return new RideList(remoteDataSource);
  }
}
