/*
 * Builds VNPurchase2026StudentPlanListViewModel for Dagger from a plan list repository and a
 * Context, each taken from its own provider. get fetches both values and passes them to
 * newInstance, which calls the constructor. The repository type is the one the plan list view
 * model uses.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNPurchase2026StudentPlanListViewModel_Factory implements Factory<VNPurchase2026StudentPlanListViewModel> {
  private final Provider<VNPurchase2026PlanListRepository> repositoryProvider;

  /**
   * The provider supplies the Context that the view model receives as appContext.
   */
  private final Provider<Context> appContextProvider;

  private VNPurchase2026StudentPlanListViewModel_Factory(
      Provider<VNPurchase2026PlanListRepository> repositoryProvider,
      Provider<Context> appContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public VNPurchase2026StudentPlanListViewModel get() {
    // Both providers are called on every get, the repository first and then the context, and their
    // results are passed to the constructor in that same order.
    return newInstance(repositoryProvider.get(), appContextProvider.get());
  }

  public static VNPurchase2026StudentPlanListViewModel_Factory create(
      Provider<VNPurchase2026PlanListRepository> repositoryProvider,
      Provider<Context> appContextProvider) {
    return new VNPurchase2026StudentPlanListViewModel_Factory(repositoryProvider, appContextProvider);
  }

  public static VNPurchase2026StudentPlanListViewModel newInstance(
      VNPurchase2026PlanListRepository repository, Context appContext) {
    // The argument order must match the constructor, repository first and context second.
    return new VNPurchase2026StudentPlanListViewModel(repository, appContext);
  }
}
