/*
 * Builds SharedWalletWebRepository around a remote data source taken from its provider. When that
 * provider is a SharedWalletWebRemoteDataSource_Factory, each get() here also builds a new data
 * source, which in turn asks for a LocoApi.
 */
package com.lorvara.bike.feature.shared.walletweb.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedWalletWebRepository_Factory implements Factory<SharedWalletWebRepository> {
  private final Provider<SharedWalletWebRemoteDataSource> remoteDataSourceProvider;

  private SharedWalletWebRepository_Factory(
      Provider<SharedWalletWebRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public SharedWalletWebRepository get() {
    // The data source is resolved per call, so two repositories share one data source only if the
    // provider returns the same object.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static SharedWalletWebRepository_Factory create(
      Provider<SharedWalletWebRemoteDataSource> remoteDataSourceProvider) {
    return new SharedWalletWebRepository_Factory(remoteDataSourceProvider);
  }

  public static SharedWalletWebRepository newInstance(
      SharedWalletWebRemoteDataSource remoteDataSource) {
    return new SharedWalletWebRepository(remoteDataSource);
  }
}
