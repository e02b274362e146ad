/*
 * Creates VNPowerBankDetailsRepository instances from a remote rental-record data source and a
 * Context. create captures the two providers. get resolves both on every call and passes them to
 * newInstance, which calls the constructor directly, so each get yields a new repository. Callers
 * that already hold both values can use newInstance without providers.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui;

import android.content.Context;

import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.data.VNRentalRecordRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNPowerBankDetailsRepository_Factory implements Factory<VNPowerBankDetailsRepository> {
  private final Provider<VNRentalRecordRemoteDataSource> remoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  private VNPowerBankDetailsRepository_Factory(
      Provider<VNRentalRecordRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VNPowerBankDetailsRepository get() {
    // The data source is fetched before the context. If that provider throws, the context provider
    // is never called and no repository is built.
    return newInstance(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static VNPowerBankDetailsRepository_Factory create(
      Provider<VNRentalRecordRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new VNPowerBankDetailsRepository_Factory(remoteDataSourceProvider, contextProvider);
  }

  public static VNPowerBankDetailsRepository newInstance(
      VNRentalRecordRemoteDataSource remoteDataSource, Context context) {
    return new VNPowerBankDetailsRepository(remoteDataSource, context);
  }
}
