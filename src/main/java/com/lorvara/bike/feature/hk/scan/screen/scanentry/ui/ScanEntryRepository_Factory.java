/*
 * Supplies ScanEntryRepository objects from a remote data source and an Android Context, each
 * taken from its own provider. create only captures the two providers. get resolves both on every
 * call and passes them to newInstance, data source first, which calls the repository constructor.
 */
package com.lorvara.bike.feature.hk.scan.screen.scanentry.ui;

import android.content.Context;

import com.lorvara.bike.feature.hk.scan.screen.scanentry.data.ScanEntryRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScanEntryRepository_Factory implements Factory<ScanEntryRepository> {
  private final Provider<ScanEntryRemoteDataSource> remoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  private ScanEntryRepository_Factory(Provider<ScanEntryRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScanEntryRepository get() {
    return newInstance(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static ScanEntryRepository_Factory create(
      Provider<ScanEntryRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new ScanEntryRepository_Factory(remoteDataSourceProvider, contextProvider);
  }

  /**
   * Lets callers build a repository directly from dependencies they have already resolved, without
   * going through the providers.
   */
  public static ScanEntryRepository newInstance(ScanEntryRemoteDataSource remoteDataSource,
      Context context) {
    return new ScanEntryRepository(remoteDataSource, context);
  }
}
