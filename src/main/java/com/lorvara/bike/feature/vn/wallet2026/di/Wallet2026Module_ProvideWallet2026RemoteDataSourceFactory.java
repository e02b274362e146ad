/*
 * Supplies a Wallet2026RemoteDataSource to Dagger by taking a LocoApi from the stored provider and
 * passing it to Wallet2026Module's provide method, the same input the saved-card data source
 * factory uses.
 */
package com.lorvara.bike.feature.vn.wallet2026.di;

import com.lorvara.bike.core.network.LocoApi;
import com.lorvara.bike.feature.vn.wallet2026.data.remote.Wallet2026RemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class Wallet2026Module_ProvideWallet2026RemoteDataSourceFactory implements Factory<Wallet2026RemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private Wallet2026Module_ProvideWallet2026RemoteDataSourceFactory(
      Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public Wallet2026RemoteDataSource get() {
    // The LocoApi is fetched at call time, not at construction, so creating the factory does not
    // create the API.
    return provideWallet2026RemoteDataSource(locoApiProvider.get());
  }

  public static Wallet2026Module_ProvideWallet2026RemoteDataSourceFactory create(
      Provider<LocoApi> locoApiProvider) {
    return new Wallet2026Module_ProvideWallet2026RemoteDataSourceFactory(locoApiProvider);
  }

  public static Wallet2026RemoteDataSource provideWallet2026RemoteDataSource(LocoApi locoApi) {
    // Throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(Wallet2026Module.INSTANCE.provideWallet2026RemoteDataSource(locoApi));
  }
}
