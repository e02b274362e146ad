/*
 * Supplies VNRentalRecordRepository instances, each built from a VNRentalRecordRemoteDataSource
 * and an Android Context held by two providers. get() resolves both providers and passes them to
 * newInstance, which calls the two-argument constructor; create() only wraps the providers.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui;

import android.content.Context;

import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.data.VNRentalRecordRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNRentalRecordRepository_Factory implements Factory<VNRentalRecordRepository> {
  private final Provider<VNRentalRecordRemoteDataSource> remoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  private VNRentalRecordRepository_Factory(
      Provider<VNRentalRecordRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VNRentalRecordRepository get() {
    // The remote data source is resolved before the Context; the argument order must match
    // newInstance and the repository constructor.
    return newInstance(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static VNRentalRecordRepository_Factory create(
      Provider<VNRentalRecordRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new VNRentalRecordRepository_Factory(remoteDataSourceProvider, contextProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build a repository without going through
   * the providers.
   */
  public static VNRentalRecordRepository newInstance(
      VNRentalRecordRemoteDataSource remoteDataSource, Context context) {
    return new VNRentalRecordRepository(remoteDataSource, context);
  }
}
