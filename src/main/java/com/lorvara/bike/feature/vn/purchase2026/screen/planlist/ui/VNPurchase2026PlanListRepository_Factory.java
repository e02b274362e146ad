/*
 * Builds VNPurchase2026PlanListRepository through its constructor for Dagger, taking the remote
 * data source from a provider. get fetches a data source and passes it to newInstance. newInstance
 * is the static path for callers that already hold one.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.data.VNPurchase2026PlanListRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNPurchase2026PlanListRepository_Factory implements Factory<VNPurchase2026PlanListRepository> {
  private final Provider<VNPurchase2026PlanListRemoteDataSource> remoteDataSourceProvider;

  private VNPurchase2026PlanListRepository_Factory(
      Provider<VNPurchase2026PlanListRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VNPurchase2026PlanListRepository get() {
    // Each call constructs a new repository around the data source the provider returns.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static VNPurchase2026PlanListRepository_Factory create(
      Provider<VNPurchase2026PlanListRemoteDataSource> remoteDataSourceProvider) {
    return new VNPurchase2026PlanListRepository_Factory(remoteDataSourceProvider);
  }

  public static VNPurchase2026PlanListRepository newInstance(
      VNPurchase2026PlanListRemoteDataSource remoteDataSource) {
    // The data source is passed as is; this factory adds no null check.
    return new VNPurchase2026PlanListRepository(remoteDataSource);
  }
}
