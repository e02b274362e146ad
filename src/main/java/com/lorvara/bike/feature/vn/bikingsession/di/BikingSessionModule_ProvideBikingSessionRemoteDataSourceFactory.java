/*
 * Supplies a BikingSessionRemoteDataSource to Dagger by taking a Context from the stored provider
 * and passing it to provideBikingSessionRemoteDataSource on the BikingSessionModule.INSTANCE
 * singleton. The static helper holds the module call and the null check, so get() and direct
 * callers go through the same path.
 */
package com.lorvara.bike.feature.vn.bikingsession.di;

import android.content.Context;

import com.lorvara.bike.feature.vn.bikingsession.data.remote.BikingSessionRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BikingSessionModule_ProvideBikingSessionRemoteDataSourceFactory implements Factory<BikingSessionRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private BikingSessionModule_ProvideBikingSessionRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BikingSessionRemoteDataSource get() {
    return provideBikingSessionRemoteDataSource(contextProvider.get());
  }

  public static BikingSessionModule_ProvideBikingSessionRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new BikingSessionModule_ProvideBikingSessionRemoteDataSourceFactory(contextProvider);
  }

  public static BikingSessionRemoteDataSource provideBikingSessionRemoteDataSource(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so a null data source never
    // enters the dependency graph.
    return Preconditions.checkNotNullFromProvides(BikingSessionModule.INSTANCE.provideBikingSessionRemoteDataSource(context));
  }
}
