/*
 * Supplies FaultReportRepository objects to Dagger, each wrapping a FaultReportRemoteDataSource.
 * create only stores the provider without calling it, so no data source is requested until the
 * first get(). get() then takes one data source per call and passes it to newInstance, which
 * constructs the repository.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui;

import com.lorvara.bike.feature.hk.faultreport.screen.faultreport.data.FaultReportRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FaultReportRepository_Factory implements Factory<FaultReportRepository> {
  private final Provider<FaultReportRemoteDataSource> remoteDataSourceProvider;

  private FaultReportRepository_Factory(
      Provider<FaultReportRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public FaultReportRepository get() {
    // Two calls give two repositories; whether they share one data source depends only on what the
    // provider returns.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static FaultReportRepository_Factory create(
      Provider<FaultReportRemoteDataSource> remoteDataSourceProvider) {
    return new FaultReportRepository_Factory(remoteDataSourceProvider);
  }

  public static FaultReportRepository newInstance(
      FaultReportRemoteDataSource remoteDataSource) {
    return new FaultReportRepository(remoteDataSource);
  }
}
