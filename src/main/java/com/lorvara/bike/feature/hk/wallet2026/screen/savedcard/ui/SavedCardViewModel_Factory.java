/*
 * Builds SavedCardViewModel objects from a SavedCardRepository. create stores the provider, and
 * get asks it for a repository on each call and passes it to newInstance, which runs the
 * constructor.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SavedCardViewModel_Factory implements Factory<SavedCardViewModel> {
  private final Provider<SavedCardRepository> repositoryProvider;

  private SavedCardViewModel_Factory(Provider<SavedCardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SavedCardViewModel get() {
    // A new view model per call, whatever the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static SavedCardViewModel_Factory create(Provider<SavedCardRepository> repositoryProvider) {
    return new SavedCardViewModel_Factory(repositoryProvider);
  }

  public static SavedCardViewModel newInstance(SavedCardRepository repository) {
    return new SavedCardViewModel(repository);
  }
}
