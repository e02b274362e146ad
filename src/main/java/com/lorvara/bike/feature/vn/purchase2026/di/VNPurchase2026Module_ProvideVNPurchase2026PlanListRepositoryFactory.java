/*
 * Supplies a VNPurchase2026PlanListRepository to Dagger through the feature module's provider
 * method. Each get call asks the provider for a remote data source and then calls the module's
 * method on its shared INSTANCE. The static method is the same path for callers that already hold
 * a data source. A null result from the module is rejected rather than passed on.
 */
package com.lorvara.bike.feature.vn.purchase2026.di;

import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.data.VNPurchase2026PlanListRemoteDataSource;
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026PlanListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VNPurchase2026Module_ProvideVNPurchase2026PlanListRepositoryFactory implements Factory<VNPurchase2026PlanListRepository> {
  private final Provider<VNPurchase2026PlanListRemoteDataSource> remoteDataSourceProvider;

  /**
   * Private; instances come only from create.
   */
  private VNPurchase2026Module_ProvideVNPurchase2026PlanListRepositoryFactory(
      Provider<VNPurchase2026PlanListRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VNPurchase2026PlanListRepository get() {
    // The data source is fetched again on every call, and the module method runs again each time.
    return provideVNPurchase2026PlanListRepository(remoteDataSourceProvider.get());
  }

  public static VNPurchase2026Module_ProvideVNPurchase2026PlanListRepositoryFactory create(
      Provider<VNPurchase2026PlanListRemoteDataSource> remoteDataSourceProvider) {
    return new VNPurchase2026Module_ProvideVNPurchase2026PlanListRepositoryFactory(remoteDataSourceProvider);
  }

  public static VNPurchase2026PlanListRepository provideVNPurchase2026PlanListRepository(
      VNPurchase2026PlanListRemoteDataSource remoteDataSource) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no caller ever receives null.
    return Preconditions.checkNotNullFromProvides(VNPurchase2026Module.INSTANCE.provideVNPurchase2026PlanListRepository(remoteDataSource));
  }
}
