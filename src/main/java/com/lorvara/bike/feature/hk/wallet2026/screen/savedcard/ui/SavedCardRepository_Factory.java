/*
 * Builds SavedCardRepository objects from a SavedCardRemoteDataSource. The type it takes is the
 * one SavedCardRemoteDataSource_Factory builds. The type it builds is the one
 * SavedCardViewModel_Factory takes, so the three factories form a chain by type. create stores the
 * provider, and get resolves it on each call.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui;

import com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.data.SavedCardRemoteDataSource;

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
    // Each call makes a new repository. Whether the data source inside it is shared depends on the
    // provider.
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
