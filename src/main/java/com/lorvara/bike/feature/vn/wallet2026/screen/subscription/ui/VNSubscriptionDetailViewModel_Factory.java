/*
 * Dagger factory for VNSubscriptionDetailViewModel that takes a repository provider and builds the
 * view model from one repository per get call, the last link of the data source, repository and
 * view model chain.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNSubscriptionDetailViewModel_Factory implements Factory<VNSubscriptionDetailViewModel> {
  private final Provider<VNSubscriptionDetailRepository> repositoryProvider;

  private VNSubscriptionDetailViewModel_Factory(
      Provider<VNSubscriptionDetailRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNSubscriptionDetailViewModel get() {
    // The repository is read when get runs rather than when the factory is created.
    return newInstance(repositoryProvider.get());
  }

  public static VNSubscriptionDetailViewModel_Factory create(
      Provider<VNSubscriptionDetailRepository> repositoryProvider) {
    return new VNSubscriptionDetailViewModel_Factory(repositoryProvider);
  }

  public static VNSubscriptionDetailViewModel newInstance(
      VNSubscriptionDetailRepository repository) {
    return new VNSubscriptionDetailViewModel(repository);
  }
}
