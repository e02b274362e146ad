/*
 * Builds BikingDetailsRemoteDataSource objects for the dependency graph, taking a LocoApi from the
 * stored provider each time get is called. The static create and newInstance helpers make the
 * factory or the data source directly.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikingDetailsRemoteDataSource_Factory implements Factory<BikingDetailsRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  public BikingDetailsRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public BikingDetailsRemoteDataSource get() {
    // Asks the provider for a LocoApi on every call, so whether the API object is shared depends
    // on that provider, while each call returns a new data source.
    return newInstance(locoApiProvider.get());
  }

  public static BikingDetailsRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new BikingDetailsRemoteDataSource_Factory(locoApiProvider);
  }

  public static BikingDetailsRemoteDataSource newInstance(LocoApi locoApi) {
    return new BikingDetailsRemoteDataSource(locoApi);
  }
}
