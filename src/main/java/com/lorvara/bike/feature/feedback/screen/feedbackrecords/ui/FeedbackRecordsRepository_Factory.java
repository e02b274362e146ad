/*
 * Dagger factory for FeedbackRecordsRepository. It keeps a provider of the records remote data
 * source, and on each get it fetches one data source and builds a new repository through
 * newInstance. create is the only way to make the factory, because its constructor is private.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui;

import com.lorvara.bike.feature.feedback.screen.feedbackrecords.data.FeedbackRecordsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackRecordsRepository_Factory implements Factory<FeedbackRecordsRepository> {
  private final Provider<FeedbackRecordsRemoteDataSource> remoteDataSourceProvider;

  private FeedbackRecordsRepository_Factory(
      Provider<FeedbackRecordsRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public FeedbackRecordsRepository get() {
    // The data source is requested on every call, so two get calls give two repositories, each
    // with whatever the provider returns.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static FeedbackRecordsRepository_Factory create(
      Provider<FeedbackRecordsRemoteDataSource> remoteDataSourceProvider) {
    return new FeedbackRecordsRepository_Factory(remoteDataSourceProvider);
  }

  public static FeedbackRecordsRepository newInstance(
      FeedbackRecordsRemoteDataSource remoteDataSource) {
    return new FeedbackRecordsRepository(remoteDataSource);
  }
}
