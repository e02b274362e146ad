/*
 * Builds HkShoppingListRepository from two providers: the list remote data source and the session
 * generation source. create stores the providers, and get resolves them in that order and passes
 * both to newInstance, which calls the constructor. No instance is cached here, so each get yields
 * a new repository built from fresh provider calls.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.data.HkShoppingListRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkShoppingListRepository_Factory implements Factory<HkShoppingListRepository> {
  private final Provider<HkShoppingListRemoteDataSource> remoteDataSourceProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private HkShoppingListRepository_Factory(
      Provider<HkShoppingListRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  @Override
  public HkShoppingListRepository get() {
    // The remote data source is requested first, so if its provider throws, the session source is
    // never requested.
    return newInstance(remoteDataSourceProvider.get(), sessionGenerationSourceProvider.get());
  }

  public static HkShoppingListRepository_Factory create(
      Provider<HkShoppingListRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkShoppingListRepository_Factory(remoteDataSourceProvider, sessionGenerationSourceProvider);
  }

  /**
   * newInstance bypasses the providers for a caller that already holds both dependencies.
   */
  public static HkShoppingListRepository newInstance(
      HkShoppingListRemoteDataSource remoteDataSource,
      HkSessionGenerationSource sessionGenerationSource) {
    return new HkShoppingListRepository(remoteDataSource, sessionGenerationSource);
  }
}
