/*
 * Dagger factory for SavedCardRepository, the middle link of the saved-card chain. It depends on
 * the SavedCardRemoteDataSource provider, whose factory sits in the data package, and hands each
 * data source it receives to the repository constructor.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui;

import com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.data.SavedCardRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SavedCardRepository_Factory implements Factory<SavedCardRepository> {
  private final Provider<SavedCardRemoteDataSource> remoteDataSourceProvider;

  private SavedCardRepository_Factory(
      Provider<SavedCardRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public SavedCardRepository get() {
    // The provider is queried on every call, so how long the data source lives is up to that
    // provider; this factory caches nothing.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static SavedCardRepository_Factory create(
      Provider<SavedCardRemoteDataSource> remoteDataSourceProvider) {
    return new SavedCardRepository_Factory(remoteDataSourceProvider);
  }

  public static SavedCardRepository newInstance(SavedCardRemoteDataSource remoteDataSource) {
    return new SavedCardRepository(remoteDataSource);
  }
}
