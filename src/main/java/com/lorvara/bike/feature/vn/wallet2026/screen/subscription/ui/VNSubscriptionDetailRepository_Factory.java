/*
 * Dagger factory for VNSubscriptionDetailRepository. It takes a provider of the remote data source
 * from the data package and, on each get, passes one data source to the repository constructor
 * through newInstance.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui;

import com.lorvara.bike.feature.vn.wallet2026.screen.subscription.data.VNSubscriptionDetailRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNSubscriptionDetailRepository_Factory implements Factory<VNSubscriptionDetailRepository> {
  private final Provider<VNSubscriptionDetailRemoteDataSource> remoteDataSourceProvider;

  private VNSubscriptionDetailRepository_Factory(
      Provider<VNSubscriptionDetailRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VNSubscriptionDetailRepository get() {
    // The provider is queried per call, so this factory keeps no repository and no data source of
    // its own.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static VNSubscriptionDetailRepository_Factory create(
      Provider<VNSubscriptionDetailRemoteDataSource> remoteDataSourceProvider) {
    return new VNSubscriptionDetailRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Static so other wiring code can build the repository from an already obtained data source,
   * without a provider.
   */
  public static VNSubscriptionDetailRepository newInstance(
      VNSubscriptionDetailRemoteDataSource remoteDataSource) {
    return new VNSubscriptionDetailRepository(remoteDataSource);
  }
}
