/*
 * Produces a BindPayment2026Repository by constructing it with a BindPayment2026RemoteDataSource
 * and a Context. Each of the two values is taken from its own provider on every get().
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui;

import android.content.Context;

import com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.data.BindPayment2026RemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BindPayment2026Repository_Factory implements Factory<BindPayment2026Repository> {
  private final Provider<BindPayment2026RemoteDataSource> remoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  private BindPayment2026Repository_Factory(
      Provider<BindPayment2026RemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BindPayment2026Repository get() {
    // The data source is fetched before the context, and each call builds a fresh repository
    // because this class does no caching.
    return newInstance(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static BindPayment2026Repository_Factory create(
      Provider<BindPayment2026RemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new BindPayment2026Repository_Factory(remoteDataSourceProvider, contextProvider);
  }

  /**
   * Public so other wiring code can construct the repository directly from values it already
   * holds.
   */
  public static BindPayment2026Repository newInstance(
      BindPayment2026RemoteDataSource remoteDataSource, Context context) {
    return new BindPayment2026Repository(remoteDataSource, context);
  }
}
