/*
 * Builds a Wallet2026Repository from a remote data source and an Android Context through the
 * Wallet2026Module singleton. Both values are drawn from their own providers on every get(), and a
 * null from the module method is rejected.
 */
package com.lorvara.bike.feature.hk.wallet2026.di;

import android.content.Context;

import com.lorvara.bike.feature.hk.wallet2026.data.remote.Wallet2026RemoteDataSource;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class Wallet2026Module_ProvideWallet2026RepositoryFactory implements Factory<Wallet2026Repository> {
  private final Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  private Wallet2026Module_ProvideWallet2026RepositoryFactory(
      Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Wallet2026Repository get() {
    // The data source is requested before the context, which matches the parameter order of
    // provideWallet2026Repository.
    return provideWallet2026Repository(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static Wallet2026Module_ProvideWallet2026RepositoryFactory create(
      Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new Wallet2026Module_ProvideWallet2026RepositoryFactory(remoteDataSourceProvider, contextProvider);
  }

  /**
   * Static entry point that lets a caller already holding both values build the repository without
   * a factory instance; it throws NullPointerException if the module returns null.
   */
  public static Wallet2026Repository provideWallet2026Repository(
      Wallet2026RemoteDataSource remoteDataSource, Context context) {
    return Preconditions.checkNotNullFromProvides(Wallet2026Module.INSTANCE.provideWallet2026Repository(remoteDataSource, context));
  }
}
