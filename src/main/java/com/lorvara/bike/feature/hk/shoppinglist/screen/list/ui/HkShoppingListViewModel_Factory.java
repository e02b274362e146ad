/*
 * Builds HkShoppingListViewModel from providers of the list repository, the session generation
 * source and a SavedStateHandle. create stores the three providers, and get resolves them in that
 * order and passes them to newInstance, which calls the constructor with the matching argument
 * order. The class keeps no built view model, so each get constructs a new one.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui;

import androidx.lifecycle.SavedStateHandle;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkShoppingListViewModel_Factory implements Factory<HkShoppingListViewModel> {
  private final Provider<HkShoppingListRepository> repositoryProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private HkShoppingListViewModel_Factory(Provider<HkShoppingListRepository> repositoryProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HkShoppingListViewModel get() {
    // If any provider throws, no view model is built, although the providers earlier in the
    // argument list have already been resolved.
    return newInstance(repositoryProvider.get(), sessionGenerationSourceProvider.get(), savedStateHandleProvider.get());
  }

  public static HkShoppingListViewModel_Factory create(
      Provider<HkShoppingListRepository> repositoryProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HkShoppingListViewModel_Factory(repositoryProvider, sessionGenerationSourceProvider, savedStateHandleProvider);
  }

  /**
   * newInstance lets a caller that already holds all three dependencies construct the view model
   * without any provider.
   */
  public static HkShoppingListViewModel newInstance(HkShoppingListRepository repository,
      HkSessionGenerationSource sessionGenerationSource, SavedStateHandle savedStateHandle) {
    return new HkShoppingListViewModel(repository, sessionGenerationSource, savedStateHandle);
  }
}
