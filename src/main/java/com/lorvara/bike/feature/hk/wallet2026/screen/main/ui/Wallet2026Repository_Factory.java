/*
 * Builds Wallet2026Repository objects from a remote data source and an Android Context. create
 * only stores the two providers, so nothing is resolved until get runs. get then draws one value
 * from each provider in the constructor's argument order and hands them to newInstance, which
 * calls the constructor.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.main.ui;

import android.content.Context;

import com.lorvara.bike.feature.hk.wallet2026.data.remote.Wallet2026RemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Wallet2026Repository_Factory implements Factory<Wallet2026Repository> {
  private final Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  private Wallet2026Repository_Factory(Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Wallet2026Repository get() {
    // Each call makes a new repository object, but whether its data source and Context are shared
    // depends on what those providers return.
    return newInstance(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static Wallet2026Repository_Factory create(
      Provider<Wallet2026RemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new Wallet2026Repository_Factory(remoteDataSourceProvider, contextProvider);
  }

  public static Wallet2026Repository newInstance(Wallet2026RemoteDataSource remoteDataSource,
      Context context) {
    return new Wallet2026Repository(remoteDataSource, context);
  }
}
