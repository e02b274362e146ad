/*
 * Supplies SearchDestinationViewModel objects from three providers: a SearchDestinationRepository,
 * a GodTaxiSearchHistoryStore and a GodTaxiLocationClient. Each get() call resolves all three at
 * that moment and passes them to newInstance, which constructs a new view model. The factory keeps
 * only the providers, so it holds no instances between calls.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui;

import com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data.GodTaxiLocationClient;
import com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data.GodTaxiSearchHistoryStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchDestinationViewModel_Factory implements Factory<SearchDestinationViewModel> {
  /**
   * Each provider is read only inside get(); none of their values is cached here.
   */
  private final Provider<SearchDestinationRepository> repositoryProvider;

  private final Provider<GodTaxiSearchHistoryStore> historyStoreProvider;

  private final Provider<GodTaxiLocationClient> locationClientProvider;

  private SearchDestinationViewModel_Factory(
      Provider<SearchDestinationRepository> repositoryProvider,
      Provider<GodTaxiSearchHistoryStore> historyStoreProvider,
      Provider<GodTaxiLocationClient> locationClientProvider) {
    this.repositoryProvider = repositoryProvider;
    this.historyStoreProvider = historyStoreProvider;
    this.locationClientProvider = locationClientProvider;
  }

  @Override
  public SearchDestinationViewModel get() {
    // Arguments are resolved left to right, repository first, then history store, then location
    // client, and their order must match the newInstance parameter list, or the constructor call
    // will not compile.
    return newInstance(repositoryProvider.get(), historyStoreProvider.get(), locationClientProvider.get());
  }

  public static SearchDestinationViewModel_Factory create(
      Provider<SearchDestinationRepository> repositoryProvider,
      Provider<GodTaxiSearchHistoryStore> historyStoreProvider,
      Provider<GodTaxiLocationClient> locationClientProvider) {
    return new SearchDestinationViewModel_Factory(repositoryProvider, historyStoreProvider, locationClientProvider);
  }

  /**
   * Static path for callers that already hold all three dependencies; it does no provider lookups.
   */
  public static SearchDestinationViewModel newInstance(
      SearchDestinationRepository repository, GodTaxiSearchHistoryStore historyStore,
      GodTaxiLocationClient locationClient) {
    return new SearchDestinationViewModel(repository, historyStore, locationClient);
  }
}
