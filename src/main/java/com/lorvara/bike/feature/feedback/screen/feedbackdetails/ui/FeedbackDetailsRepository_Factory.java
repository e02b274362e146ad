/*
 * Dagger factory for FeedbackDetailsRepository. create stores a provider of the remote data
 * source, and get asks that provider for a data source and passes it to newInstance, which calls
 * the repository constructor. Each get therefore builds a new repository, with a data source that
 * is whatever the provider returns.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui;

import com.lorvara.bike.feature.feedback.screen.feedbackdetails.data.FeedbackDetailsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackDetailsRepository_Factory implements Factory<FeedbackDetailsRepository> {
  private final Provider<FeedbackDetailsRemoteDataSource> remoteDataSourceProvider;

  private FeedbackDetailsRepository_Factory(
      Provider<FeedbackDetailsRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public FeedbackDetailsRepository get() {
    // The provider is resolved on each call instead of once in the constructor, so every
    // repository gets its own data source request.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static FeedbackDetailsRepository_Factory create(
      Provider<FeedbackDetailsRemoteDataSource> remoteDataSourceProvider) {
    return new FeedbackDetailsRepository_Factory(remoteDataSourceProvider);
  }

  public static FeedbackDetailsRepository newInstance(
      FeedbackDetailsRemoteDataSource remoteDataSource) {
    return new FeedbackDetailsRepository(remoteDataSource);
  }
}
