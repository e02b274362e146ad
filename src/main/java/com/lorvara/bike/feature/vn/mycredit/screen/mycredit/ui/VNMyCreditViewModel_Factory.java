/*
 * Supplies VNMyCreditViewModel instances for dependency injection, each built around a repository
 * taken from the held provider.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNMyCreditViewModel_Factory implements Factory<VNMyCreditViewModel> {
  private final Provider<VNMyCreditRepository> repositoryProvider;

  private VNMyCreditViewModel_Factory(Provider<VNMyCreditRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNMyCreditViewModel get() {
    // Every call resolves the provider again, so whether the repository is shared depends only on
    // how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static VNMyCreditViewModel_Factory create(
      Provider<VNMyCreditRepository> repositoryProvider) {
    return new VNMyCreditViewModel_Factory(repositoryProvider);
  }

  public static VNMyCreditViewModel newInstance(VNMyCreditRepository repository) {
    return new VNMyCreditViewModel(repository);
  }
}
