/*
 * Builds Wallet2026ViewModel objects from a Wallet2026Repository. create stores the provider, and
 * get asks it for a repository on each call and passes it to newInstance, which runs the
 * constructor.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.main.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Wallet2026ViewModel_Factory implements Factory<Wallet2026ViewModel> {
  private final Provider<Wallet2026Repository> repositoryProvider;

  private Wallet2026ViewModel_Factory(Provider<Wallet2026Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Wallet2026ViewModel get() {
    // A new view model per call, even when the provider hands back the same repository.
    return newInstance(repositoryProvider.get());
  }

  public static Wallet2026ViewModel_Factory create(
      Provider<Wallet2026Repository> repositoryProvider) {
    return new Wallet2026ViewModel_Factory(repositoryProvider);
  }

  public static Wallet2026ViewModel newInstance(Wallet2026Repository repository) {
    return new Wallet2026ViewModel(repository);
  }
}
