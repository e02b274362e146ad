/*
 * Dagger factory for SavedCardRemoteDataSource. create wraps a LocoApi provider, and get asks that
 * provider for a LocoApi and passes it to newInstance, which calls the constructor directly.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SavedCardRemoteDataSource_Factory implements Factory<SavedCardRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private SavedCardRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public SavedCardRemoteDataSource get() {
    // No instance is kept here, so each get call builds a new data source.
    return newInstance(locoApiProvider.get());
  }

  public static SavedCardRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new SavedCardRemoteDataSource_Factory(locoApiProvider);
  }

  public static SavedCardRemoteDataSource newInstance(LocoApi locoApi) {
    return new SavedCardRemoteDataSource(locoApi);
  }
}
