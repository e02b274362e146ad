/*
 * Builds FaultReportRemoteDataSource objects for Dagger from a LocoApi supplied through a
 * provider. The provider is only stored at creation; get() asks it for a LocoApi on each call and
 * passes that to newInstance, so each call constructs a new data source.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FaultReportRemoteDataSource_Factory implements Factory<FaultReportRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private FaultReportRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public FaultReportRemoteDataSource get() {
    // Any reuse of the LocoApi depends on the provider, because this line always calls the
    // constructor again.
    return newInstance(locoApiProvider.get());
  }

  public static FaultReportRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new FaultReportRemoteDataSource_Factory(locoApiProvider);
  }

  public static FaultReportRemoteDataSource newInstance(LocoApi locoApi) {
    return new FaultReportRemoteDataSource(locoApi);
  }
}
