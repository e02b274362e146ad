/*
 * Creates UserFeedbackRepository objects for Dagger, each wrapping a UserFeedbackRemoteDataSource
 * taken from the stored provider.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui;

import com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.data.UserFeedbackRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserFeedbackRepository_Factory implements Factory<UserFeedbackRepository> {
  private final Provider<UserFeedbackRemoteDataSource> remoteDataSourceProvider;

  private UserFeedbackRepository_Factory(
      Provider<UserFeedbackRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public UserFeedbackRepository get() {
    // Each get builds a new repository; whether the data source inside is shared between
    // repositories depends only on what the provider returns.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static UserFeedbackRepository_Factory create(
      Provider<UserFeedbackRemoteDataSource> remoteDataSourceProvider) {
    // Only stores the provider; nothing is resolved until get is called.
    return new UserFeedbackRepository_Factory(remoteDataSourceProvider);
  }

  public static UserFeedbackRepository newInstance(
      UserFeedbackRemoteDataSource remoteDataSource) {
    return new UserFeedbackRepository(remoteDataSource);
  }
}
