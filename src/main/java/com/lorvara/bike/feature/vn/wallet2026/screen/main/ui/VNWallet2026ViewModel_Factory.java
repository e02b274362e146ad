/*
 * Builds VNWallet2026ViewModel instances for Dagger, taking a VNWallet2026Repository from the held
 * provider each time get is called. newInstance offers the same construction for callers that
 * already hold a repository.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNWallet2026ViewModel_Factory implements Factory<VNWallet2026ViewModel> {
  private final Provider<VNWallet2026Repository> repositoryProvider;

  /**
   * The constructor is private, so create is the only way to obtain this factory.
   */
  private VNWallet2026ViewModel_Factory(Provider<VNWallet2026Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNWallet2026ViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VNWallet2026ViewModel_Factory create(
      Provider<VNWallet2026Repository> repositoryProvider) {
    return new VNWallet2026ViewModel_Factory(repositoryProvider);
  }

  public static VNWallet2026ViewModel newInstance(VNWallet2026Repository repository) {
    return new VNWallet2026ViewModel(repository);
  }
}
