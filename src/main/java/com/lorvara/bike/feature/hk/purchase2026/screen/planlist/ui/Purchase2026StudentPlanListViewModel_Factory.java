/*
 * Builds Purchase2026StudentPlanListViewModel objects from two providers. One gives the same
 * Purchase2026PlanListRepository type the plain plan list view model uses, and the other gives an
 * Android Context. create stores both. Each get pulls one value from each provider and passes them
 * to newInstance, which calls the constructor.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Purchase2026StudentPlanListViewModel_Factory implements Factory<Purchase2026StudentPlanListViewModel> {
  private final Provider<Purchase2026PlanListRepository> repositoryProvider;

  /**
   * The code requires only some Context from this provider.
   */
  private final Provider<Context> appContextProvider;

  private Purchase2026StudentPlanListViewModel_Factory(
      Provider<Purchase2026PlanListRepository> repositoryProvider,
      Provider<Context> appContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Purchase2026StudentPlanListViewModel get() {
    // Both providers are read on every call, and a new view model is returned each time.
    return newInstance(repositoryProvider.get(), appContextProvider.get());
  }

  public static Purchase2026StudentPlanListViewModel_Factory create(
      Provider<Purchase2026PlanListRepository> repositoryProvider,
      Provider<Context> appContextProvider) {
    return new Purchase2026StudentPlanListViewModel_Factory(repositoryProvider, appContextProvider);
  }

  /**
   * Arguments follow the constructor order: repository first, then context.
   */
  public static Purchase2026StudentPlanListViewModel newInstance(
      Purchase2026PlanListRepository repository, Context appContext) {
    return new Purchase2026StudentPlanListViewModel(repository, appContext);
  }
}
