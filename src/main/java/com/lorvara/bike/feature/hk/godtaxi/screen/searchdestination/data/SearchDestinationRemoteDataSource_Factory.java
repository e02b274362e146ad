/*
 * Supplies SearchDestinationRemoteDataSource objects. get() resolves a LocoApi from its provider
 * only when called and passes it to newInstance, which builds a new data source each time.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchDestinationRemoteDataSource_Factory implements Factory<SearchDestinationRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private SearchDestinationRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public SearchDestinationRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static SearchDestinationRemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new SearchDestinationRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Static path for callers that already hold a LocoApi instead of a provider.
   */
  public static SearchDestinationRemoteDataSource newInstance(LocoApi locoApi) {
    return new SearchDestinationRemoteDataSource(locoApi);
  }
}
