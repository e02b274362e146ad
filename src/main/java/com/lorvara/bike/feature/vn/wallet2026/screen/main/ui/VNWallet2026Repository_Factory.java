/*
 * Creates VNWallet2026Repository from a Wallet2026RemoteDataSource and an Android Context, each
 * taken from its own provider. create accepts the providers in that order, and newInstance passes
 * the values in the same order to the repository constructor. The repository built here feeds
 * every view model factory in the coupon, main and record packages.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui;

import android.content.Context;

import com.lorvara.bike.feature.vn.wallet2026.data.remote.Wallet2026RemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNWallet2026Repository_Factory implements Factory<VNWallet2026Repository> {
  private final Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  private VNWallet2026Repository_Factory(
      Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VNWallet2026Repository get() {
    // Both providers are queried on every get, data source first and context second, before the
    // repository is constructed.
    return newInstance(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static VNWallet2026Repository_Factory create(
      Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new VNWallet2026Repository_Factory(remoteDataSourceProvider, contextProvider);
  }

  /**
   * Builds the repository directly from ready values, bypassing the providers.
   */
  public static VNWallet2026Repository newInstance(Wallet2026RemoteDataSource remoteDataSource,
      Context context) {
    return new VNWallet2026Repository(remoteDataSource, context);
  }
}
