/*
 * Supplies a RideList through provideRideList on the BikingSessionModule singleton, feeding it the
 * BikingSessionRemoteDataSource from the stored provider. RideList_Factory instead calls the
 * RideList constructor directly, while this path lets the module decide how the RideList is made.
 */
package com.lorvara.bike.feature.vn.bikingsession.di;

import com.lorvara.bike.feature.vn.bikingsession.data.remote.BikingSessionRemoteDataSource;
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BikingSessionModule_ProvideRideListFactory implements Factory<RideList> {
  private final Provider<BikingSessionRemoteDataSource> remoteDataSourceProvider;

  private BikingSessionModule_ProvideRideListFactory(
      Provider<BikingSessionRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public RideList get() {
    return provideRideList(remoteDataSourceProvider.get());
  }

  public static BikingSessionModule_ProvideRideListFactory create(
      Provider<BikingSessionRemoteDataSource> remoteDataSourceProvider) {
    return new BikingSessionModule_ProvideRideListFactory(remoteDataSourceProvider);
  }

  public static RideList provideRideList(BikingSessionRemoteDataSource remoteDataSource) {
    // The null check turns a null from the module into an immediate exception here, rather than a
    // later failure in code that uses the RideList.
    return Preconditions.checkNotNullFromProvides(BikingSessionModule.INSTANCE.provideRideList(remoteDataSource));
  }
}
