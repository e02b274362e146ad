/*
 * Supplies VNUserFeedbackRepository objects to Dagger, one per get call, each wrapping a
 * VNUserFeedbackRemoteDataSource taken from the provider given to create. Code that already holds
 * a data source can skip the provider and call newInstance, which invokes the repository
 * constructor directly.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui;

import com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.data.VNUserFeedbackRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNUserFeedbackRepository_Factory implements Factory<VNUserFeedbackRepository> {
  private final Provider<VNUserFeedbackRemoteDataSource> remoteDataSourceProvider;

  private VNUserFeedbackRepository_Factory(
      Provider<VNUserFeedbackRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VNUserFeedbackRepository get() {
    // The data source is fetched on every get, so whether repositories share one instance is
    // decided by the binding behind the provider, not here.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static VNUserFeedbackRepository_Factory create(
      Provider<VNUserFeedbackRemoteDataSource> remoteDataSourceProvider) {
    return new VNUserFeedbackRepository_Factory(remoteDataSourceProvider);
  }

  public static VNUserFeedbackRepository newInstance(
      VNUserFeedbackRemoteDataSource remoteDataSource) {
    return new VNUserFeedbackRepository(remoteDataSource);
  }
}
