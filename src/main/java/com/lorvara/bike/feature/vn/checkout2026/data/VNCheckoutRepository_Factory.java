/*
 * Produces VNCheckoutRepository objects for Dagger by taking a VNCheckoutRemoteDataSource from its
 * provider and passing it to the repository constructor.
 */
package com.lorvara.bike.feature.vn.checkout2026.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNCheckoutRepository_Factory implements Factory<VNCheckoutRepository> {
  private final Provider<VNCheckoutRemoteDataSource> remoteDataSourceProvider;

  private VNCheckoutRepository_Factory(
      Provider<VNCheckoutRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VNCheckoutRepository get() {
    // Each call builds a new repository; it shares a data source with other repositories only if
    // the provider returns the same instance.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static VNCheckoutRepository_Factory create(
      Provider<VNCheckoutRemoteDataSource> remoteDataSourceProvider) {
    return new VNCheckoutRepository_Factory(remoteDataSourceProvider);
  }

  public static VNCheckoutRepository newInstance(VNCheckoutRemoteDataSource remoteDataSource) {
    return new VNCheckoutRepository(remoteDataSource);
  }
}
