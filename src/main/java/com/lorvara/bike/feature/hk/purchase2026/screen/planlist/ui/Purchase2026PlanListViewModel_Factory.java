/*
 * Builds Purchase2026PlanListViewModel objects from a Purchase2026PlanListRepository provider, the
 * next link after the repository factory. create stores the provider. Each get obtains a
 * repository and calls newInstance, which runs the constructor.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Purchase2026PlanListViewModel_Factory implements Factory<Purchase2026PlanListViewModel> {
  private final Provider<Purchase2026PlanListRepository> repositoryProvider;

  private Purchase2026PlanListViewModel_Factory(
      Provider<Purchase2026PlanListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Purchase2026PlanListViewModel get() {
    // A new view model is built per call, so two calls give two separate instances.
    return newInstance(repositoryProvider.get());
  }

  public static Purchase2026PlanListViewModel_Factory create(
      Provider<Purchase2026PlanListRepository> repositoryProvider) {
    return new Purchase2026PlanListViewModel_Factory(repositoryProvider);
  }

  public static Purchase2026PlanListViewModel newInstance(
      Purchase2026PlanListRepository repository) {
    return new Purchase2026PlanListViewModel(repository);
  }
}
