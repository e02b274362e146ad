/*
 * Dagger factory for SavedCardViewModel that takes a SavedCardRepository provider and builds the
 * view model from one repository per get call, completing the data source, repository and view
 * model chain.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SavedCardViewModel_Factory implements Factory<SavedCardViewModel> {
  private final Provider<SavedCardRepository> repositoryProvider;

  private SavedCardViewModel_Factory(Provider<SavedCardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SavedCardViewModel get() {
    // The repository is read when get runs rather than when the factory is created.
    return newInstance(repositoryProvider.get());
  }

  public static SavedCardViewModel_Factory create(Provider<SavedCardRepository> repositoryProvider) {
    return new SavedCardViewModel_Factory(repositoryProvider);
  }

  public static SavedCardViewModel newInstance(SavedCardRepository repository) {
    return new SavedCardViewModel(repository);
  }
}
