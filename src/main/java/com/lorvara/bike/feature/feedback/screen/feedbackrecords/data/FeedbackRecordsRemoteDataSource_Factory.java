/*
 * Dagger factory that creates a new FeedbackRecordsRemoteDataSource on each get, using a LocoApi
 * drawn from the stored provider each time. create wraps a provider, and newInstance takes a
 * LocoApi directly.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackRecordsRemoteDataSource_Factory implements Factory<FeedbackRecordsRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private FeedbackRecordsRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public FeedbackRecordsRemoteDataSource get() {
    // No instance is kept, so any sharing of data sources is decided by whoever calls this
    // factory.
    return newInstance(locoApiProvider.get());
  }

  public static FeedbackRecordsRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new FeedbackRecordsRemoteDataSource_Factory(locoApiProvider);
  }

  public static FeedbackRecordsRemoteDataSource newInstance(LocoApi locoApi) {
    return new FeedbackRecordsRemoteDataSource(locoApi);
  }
}
