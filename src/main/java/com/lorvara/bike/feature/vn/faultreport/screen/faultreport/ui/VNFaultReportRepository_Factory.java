/*
 * Supplies VNFaultReportRepository instances. get() obtains a VNFaultReportRemoteDataSource from
 * its provider and passes it to newInstance, which runs the repository's constructor. Together
 * with the data-source factory, this forms a chain in which LocoApi feeds the data source and the
 * data source feeds the repository.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui;

import com.lorvara.bike.feature.vn.faultreport.screen.faultreport.data.VNFaultReportRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNFaultReportRepository_Factory implements Factory<VNFaultReportRepository> {
  private final Provider<VNFaultReportRemoteDataSource> remoteDataSourceProvider;

  private VNFaultReportRepository_Factory(
      Provider<VNFaultReportRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VNFaultReportRepository get() {
    // The data source is requested only when get() runs, not when the factory is built.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static VNFaultReportRepository_Factory create(
      Provider<VNFaultReportRemoteDataSource> remoteDataSourceProvider) {
    return new VNFaultReportRepository_Factory(remoteDataSourceProvider);
  }

  public static VNFaultReportRepository newInstance(
      VNFaultReportRemoteDataSource remoteDataSource) {
    return new VNFaultReportRepository(remoteDataSource);
  }
}
