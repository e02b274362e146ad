/*
 * Supplies VNBikingDetailsRemoteDataSource instances to Dagger: each get() call takes a LocoApi
 * from the stored provider and builds a new data source around it, so nothing is cached here.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VNBikingDetailsRemoteDataSource_Factory implements Factory<VNBikingDetailsRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNBikingDetailsRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNBikingDetailsRemoteDataSource get() {
    // Asks the provider for a LocoApi on every call, so how often a LocoApi is created or shared
    // depends on the provider passed to create.
    return newInstance(locoApiProvider.get());
  }

  public static VNBikingDetailsRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new VNBikingDetailsRemoteDataSource_Factory(locoApiProvider);
  }

  public static VNBikingDetailsRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNBikingDetailsRemoteDataSource(locoApi);
  }
}
