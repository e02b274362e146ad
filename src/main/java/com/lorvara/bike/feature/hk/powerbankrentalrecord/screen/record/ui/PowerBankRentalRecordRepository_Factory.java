/*
 * Builds PowerBankRentalRecordRepository objects from two providers, one for the remote data
 * source and one for an Android Context. The get method resolves both providers and passes the
 * results to newInstance, which calls the constructor with them in that order.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui;

import android.content.Context;

import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.data.PowerBankRentalRecordRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PowerBankRentalRecordRepository_Factory implements Factory<PowerBankRentalRecordRepository> {
  private final Provider<PowerBankRentalRecordRemoteDataSource> remoteDataSourceProvider;

  /**
   * This supplies the Context that becomes the repository's second constructor argument.
   */
  private final Provider<Context> contextProvider;

  private PowerBankRentalRecordRepository_Factory(
      Provider<PowerBankRentalRecordRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PowerBankRentalRecordRepository get() {
    // The data source is resolved before the context, in the order of the constructor's
    // parameters. Every call builds a new repository, even when the providers return the same
    // objects.
    return newInstance(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static PowerBankRentalRecordRepository_Factory create(
      Provider<PowerBankRentalRecordRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new PowerBankRentalRecordRepository_Factory(remoteDataSourceProvider, contextProvider);
  }

  /**
   * This static method lets code that already holds both dependencies build the repository without
   * any providers.
   */
  public static PowerBankRentalRecordRepository newInstance(
      PowerBankRentalRecordRemoteDataSource remoteDataSource, Context context) {
    return new PowerBankRentalRecordRepository(remoteDataSource, context);
  }
}
