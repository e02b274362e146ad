/*
 * Builds HkShoppingDetailViewModel from three providers: the detail repository, the session
 * generation source and a SavedStateHandle. create stores the providers, and get resolves all
 * three in that order and passes them to newInstance, which calls the constructor with the same
 * argument order. No built view model is cached here, so each get yields a new one with fresh
 * lookups from all three providers.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui;

import androidx.lifecycle.SavedStateHandle;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkShoppingDetailViewModel_Factory implements Factory<HkShoppingDetailViewModel> {
  private final Provider<HkShoppingDetailRepository> repositoryProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private HkShoppingDetailViewModel_Factory(
      Provider<HkShoppingDetailRepository> repositoryProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HkShoppingDetailViewModel get() {
    // Providers are resolved left to right, so if the repository provider throws, the other two
    // are never asked and no view model is built.
    return newInstance(repositoryProvider.get(), sessionGenerationSourceProvider.get(), savedStateHandleProvider.get());
  }

  public static HkShoppingDetailViewModel_Factory create(
      Provider<HkShoppingDetailRepository> repositoryProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HkShoppingDetailViewModel_Factory(repositoryProvider, sessionGenerationSourceProvider, savedStateHandleProvider);
  }

  /**
   * newInstance skips the providers entirely, letting a caller that already holds the three
   * dependencies construct the view model directly.
   */
  public static HkShoppingDetailViewModel newInstance(HkShoppingDetailRepository repository,
      HkSessionGenerationSource sessionGenerationSource, SavedStateHandle savedStateHandle) {
    return new HkShoppingDetailViewModel(repository, sessionGenerationSource, savedStateHandle);
  }
}
