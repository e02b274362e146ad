/*
 * Builds VNFaultReportRemoteDataSource objects for the dependency graph. get() pulls a LocoApi
 * from the stored provider and hands it to newInstance, which calls the constructor. create() is
 * the only way to obtain the factory, because its constructor is private.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNFaultReportRemoteDataSource_Factory implements Factory<VNFaultReportRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNFaultReportRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNFaultReportRemoteDataSource get() {
    // The LocoApi is requested only when get() runs, not when the factory is created.
    return newInstance(locoApiProvider.get());
  }

  public static VNFaultReportRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new VNFaultReportRemoteDataSource_Factory(locoApiProvider);
  }

  public static VNFaultReportRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNFaultReportRemoteDataSource(locoApi);
  }
}
