/*
 * Builds Purchase2026PlanListRepository objects on top of the data-package remote source. create
 * keeps a provider of Purchase2026PlanListRemoteDataSource. get asks it for a source on each call
 * and passes it to newInstance, which invokes the constructor. With the data source factory this
 * forms a chain of LocoApi, then data source, then repository.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.data.Purchase2026PlanListRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Purchase2026PlanListRepository_Factory implements Factory<Purchase2026PlanListRepository> {
  /**
   * Supplies the data source lazily. Nothing is built until get runs.
   */
  private final Provider<Purchase2026PlanListRemoteDataSource> remoteDataSourceProvider;

  private Purchase2026PlanListRepository_Factory(
      Provider<Purchase2026PlanListRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public Purchase2026PlanListRepository get() {
    // Each call yields a new repository around whatever source the provider returns.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static Purchase2026PlanListRepository_Factory create(
      Provider<Purchase2026PlanListRemoteDataSource> remoteDataSourceProvider) {
    return new Purchase2026PlanListRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Lets a caller that already holds a data source build the repository without a provider.
   */
  public static Purchase2026PlanListRepository newInstance(
      Purchase2026PlanListRemoteDataSource remoteDataSource) {
    return new Purchase2026PlanListRepository(remoteDataSource);
  }
}
