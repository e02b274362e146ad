/*
 * Supplies VNMyCreditRepository instances for dependency injection from a provider of remote data
 * sources. The constructor is private, so create is the only way to obtain the factory. get then
 * asks the provider for a data source on every call and passes it to newInstance, building a fresh
 * repository each time.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui;

import com.lorvara.bike.feature.vn.mycredit.screen.mycredit.data.VNMyCreditRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNMyCreditRepository_Factory implements Factory<VNMyCreditRepository> {
  private final Provider<VNMyCreditRemoteDataSource> remoteDataSourceProvider;

  private VNMyCreditRepository_Factory(
      Provider<VNMyCreditRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VNMyCreditRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static VNMyCreditRepository_Factory create(
      Provider<VNMyCreditRemoteDataSource> remoteDataSourceProvider) {
    return new VNMyCreditRepository_Factory(remoteDataSourceProvider);
  }

  public static VNMyCreditRepository newInstance(
      VNMyCreditRemoteDataSource remoteDataSource) {
    return new VNMyCreditRepository(remoteDataSource);
  }
}
