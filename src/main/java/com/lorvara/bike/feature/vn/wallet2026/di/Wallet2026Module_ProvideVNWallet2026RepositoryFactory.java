/*
 * Builds the VNWallet2026Repository for Dagger from two dependencies, a Wallet2026RemoteDataSource
 * and an Android Context. get() resolves both providers, data source first, and passes them to the
 * static provide method, which delegates to the Wallet2026Module singleton and rejects a null
 * result.
 */
package com.lorvara.bike.feature.vn.wallet2026.di;

import android.content.Context;

import com.lorvara.bike.feature.vn.wallet2026.data.remote.Wallet2026RemoteDataSource;
import com.lorvara.bike.feature.vn.wallet2026.screen.main.ui.VNWallet2026Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class Wallet2026Module_ProvideVNWallet2026RepositoryFactory implements Factory<VNWallet2026Repository> {
  private final Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  private Wallet2026Module_ProvideVNWallet2026RepositoryFactory(
      Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VNWallet2026Repository get() {
    // Each get() call resolves both providers anew, so this factory adds no caching of its own;
    // any scoping comes from how the providers are bound.
    return provideVNWallet2026Repository(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static Wallet2026Module_ProvideVNWallet2026RepositoryFactory create(
      Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new Wallet2026Module_ProvideVNWallet2026RepositoryFactory(remoteDataSourceProvider, contextProvider);
  }

  public static VNWallet2026Repository provideVNWallet2026Repository(
      Wallet2026RemoteDataSource remoteDataSource, Context context) {
    // A null return from the module method raises a NullPointerException here rather than reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(Wallet2026Module.INSTANCE.provideVNWallet2026Repository(remoteDataSource, context));
  }
}
