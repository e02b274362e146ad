/*
 * Builds SavedCardRemoteDataSource objects around a LocoApi. create only stores the provider. Each
 * get asks it for a LocoApi and passes that to newInstance, which calls the constructor. Code that
 * already holds a LocoApi can call newInstance directly.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.data;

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
    return newInstance(locoApiProvider.get());
  }

  public static SavedCardRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new SavedCardRemoteDataSource_Factory(locoApiProvider);
  }

  public static SavedCardRemoteDataSource newInstance(LocoApi locoApi) {
    return new SavedCardRemoteDataSource(locoApi);
  }
}
