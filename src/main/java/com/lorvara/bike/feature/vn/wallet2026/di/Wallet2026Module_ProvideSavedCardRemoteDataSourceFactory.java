/*
 * Supplies SavedCardRemoteDataSource instances to Dagger: get() pulls a LocoApi from the stored
 * provider and hands it to the static provide method, which delegates to the Wallet2026Module
 * singleton.
 */
package com.lorvara.bike.feature.vn.wallet2026.di;

import com.lorvara.bike.core.network.LocoApi;
import com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.data.SavedCardRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class Wallet2026Module_ProvideSavedCardRemoteDataSourceFactory implements Factory<SavedCardRemoteDataSource> {
  /**
   * Asked for a LocoApi on every get() call; whether the same instance comes back depends on how
   * that provider is bound.
   */
  private final Provider<LocoApi> locoApiProvider;

  private Wallet2026Module_ProvideSavedCardRemoteDataSourceFactory(
      Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public SavedCardRemoteDataSource get() {
    return provideSavedCardRemoteDataSource(locoApiProvider.get());
  }

  public static Wallet2026Module_ProvideSavedCardRemoteDataSourceFactory create(
      Provider<LocoApi> locoApiProvider) {
    return new Wallet2026Module_ProvideSavedCardRemoteDataSourceFactory(locoApiProvider);
  }

  public static SavedCardRemoteDataSource provideSavedCardRemoteDataSource(LocoApi locoApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null data source.
    return Preconditions.checkNotNullFromProvides(Wallet2026Module.INSTANCE.provideSavedCardRemoteDataSource(locoApi));
  }
}
