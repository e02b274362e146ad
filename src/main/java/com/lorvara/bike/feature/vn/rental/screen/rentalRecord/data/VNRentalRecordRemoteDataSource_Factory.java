/*
 * Builds VNRentalRecordRemoteDataSource instances for Dagger. Each get() call asks the held
 * provider for a LocoApi and passes it to newInstance, so every call constructs a new data source.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNRentalRecordRemoteDataSource_Factory implements Factory<VNRentalRecordRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNRentalRecordRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNRentalRecordRemoteDataSource get() {
    // The LocoApi is resolved here at call time, not when the factory is made, so the factory
    // holds only the provider and uses whatever it returns on each call.
    return newInstance(locoApiProvider.get());
  }

  public static VNRentalRecordRemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new VNRentalRecordRemoteDataSource_Factory(locoApiProvider);
  }

  public static VNRentalRecordRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNRentalRecordRemoteDataSource(locoApi);
  }
}
