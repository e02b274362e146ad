/*
 * Builds BikingRecordsRepository instances from two providers, one for the remote data source and
 * one for an Android Context. Each get() asks both providers for values, data source first and
 * then context, and passes them to newInstance in the same order the repository constructor takes
 * them.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui;

import android.content.Context;

import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.data.BikingRecordsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikingRecordsRepository_Factory implements Factory<BikingRecordsRepository> {
  private final Provider<BikingRecordsRemoteDataSource> remoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  private BikingRecordsRepository_Factory(
      Provider<BikingRecordsRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BikingRecordsRepository get() {
    // Both providers are read on every call, so whether two repositories share a data source or
    // context depends on how those providers are scoped, not on this factory.
    return newInstance(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static BikingRecordsRepository_Factory create(
      Provider<BikingRecordsRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new BikingRecordsRepository_Factory(remoteDataSourceProvider, contextProvider);
  }

  public static BikingRecordsRepository newInstance(
      BikingRecordsRemoteDataSource remoteDataSource, Context context) {
    return new BikingRecordsRepository(remoteDataSource, context);
  }
}
