/*
 * Supplies SearchDestinationRepository objects. get() fetches a SearchDestinationRemoteDataSource
 * from the stored provider at call time and wraps it in a new repository, so the chain runs
 * LocoApi, data source, repository.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui;

import com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data.SearchDestinationRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchDestinationRepository_Factory implements Factory<SearchDestinationRepository> {
  private final Provider<SearchDestinationRemoteDataSource> dataSourceProvider;

  private SearchDestinationRepository_Factory(
      Provider<SearchDestinationRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public SearchDestinationRepository get() {
    // The provider's scoping decides whether repositories built here share one data source.
    return newInstance(dataSourceProvider.get());
  }

  public static SearchDestinationRepository_Factory create(
      Provider<SearchDestinationRemoteDataSource> dataSourceProvider) {
    return new SearchDestinationRepository_Factory(dataSourceProvider);
  }

  /**
   * Builds a repository from a data source the caller already holds.
   */
  public static SearchDestinationRepository newInstance(
      SearchDestinationRemoteDataSource dataSource) {
    return new SearchDestinationRepository(dataSource);
  }
}
