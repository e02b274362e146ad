/*
 * Builds VNPurchase2026PlanListViewModel through its constructor for Dagger, with the repository
 * taken from a provider. get calls newInstance with the repository the provider returns.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNPurchase2026PlanListViewModel_Factory implements Factory<VNPurchase2026PlanListViewModel> {
  private final Provider<VNPurchase2026PlanListRepository> repositoryProvider;

  private VNPurchase2026PlanListViewModel_Factory(
      Provider<VNPurchase2026PlanListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNPurchase2026PlanListViewModel get() {
    // The repository provider is called on each get, so each new view model receives the
    // repository the provider supplies at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static VNPurchase2026PlanListViewModel_Factory create(
      Provider<VNPurchase2026PlanListRepository> repositoryProvider) {
    return new VNPurchase2026PlanListViewModel_Factory(repositoryProvider);
  }

  public static VNPurchase2026PlanListViewModel newInstance(
      VNPurchase2026PlanListRepository repository) {
    return new VNPurchase2026PlanListViewModel(repository);
  }
}
