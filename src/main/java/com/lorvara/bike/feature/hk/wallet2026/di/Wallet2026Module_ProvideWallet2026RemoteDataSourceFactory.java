/*
 * Supplies a Wallet2026RemoteDataSource by taking a LocoApi from its provider, passing it to the
 * Wallet2026Module singleton's provider method, and rejecting a null result.
 */
package com.lorvara.bike.feature.hk.wallet2026.di;

import com.lorvara.bike.core.network.LocoApi;
import com.lorvara.bike.feature.hk.wallet2026.data.remote.Wallet2026RemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class Wallet2026Module_ProvideWallet2026RemoteDataSourceFactory implements Factory<Wallet2026RemoteDataSource> {
  /**
   * Queried on every get(), so each call asks this provider again for the API.
   */
  private final Provider<LocoApi> locoApiProvider;

  private Wallet2026Module_ProvideWallet2026RemoteDataSourceFactory(
      Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public Wallet2026RemoteDataSource get() {
    return provideWallet2026RemoteDataSource(locoApiProvider.get());
  }

  public static Wallet2026Module_ProvideWallet2026RemoteDataSourceFactory create(
      Provider<LocoApi> locoApiProvider) {
    return new Wallet2026Module_ProvideWallet2026RemoteDataSourceFactory(locoApiProvider);
  }

  public static Wallet2026RemoteDataSource provideWallet2026RemoteDataSource(LocoApi api) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null never reaches the caller.
    return Preconditions.checkNotNullFromProvides(Wallet2026Module.INSTANCE.provideWallet2026RemoteDataSource(api));
  }
}
