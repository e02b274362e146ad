/*
 * Builds SharedWalletWebViewModel from a repository taken from its provider. With the matching
 * factories wired together, one get() here can build a whole chain: view model, then repository,
 * then remote data source, then LocoApi. Each object in the chain is new unless its provider
 * returns a shared one.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui;

import com.lorvara.bike.feature.shared.walletweb.data.SharedWalletWebRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SharedWalletWebViewModel_Factory implements Factory<SharedWalletWebViewModel> {
  private final Provider<SharedWalletWebRepository> repositoryProvider;

  private SharedWalletWebViewModel_Factory(
      Provider<SharedWalletWebRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SharedWalletWebViewModel get() {
    // Resolves the repository at call time and delegates construction to newInstance.
    return newInstance(repositoryProvider.get());
  }

  public static SharedWalletWebViewModel_Factory create(
      Provider<SharedWalletWebRepository> repositoryProvider) {
    return new SharedWalletWebViewModel_Factory(repositoryProvider);
  }

  // Static, so a ViewModel can be built from an existing repository without any provider.
  public static SharedWalletWebViewModel newInstance(SharedWalletWebRepository repository) {
    return new SharedWalletWebViewModel(repository);
  }
}
