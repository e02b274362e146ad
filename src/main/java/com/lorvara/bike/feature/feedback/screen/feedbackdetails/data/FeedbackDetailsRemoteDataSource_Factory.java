/*
 * Dagger factory that builds a new FeedbackDetailsRemoteDataSource on each get, taking a LocoApi
 * from the held provider every time. create wraps the provider, and newInstance builds the same
 * object directly from an existing LocoApi.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackdetails.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackDetailsRemoteDataSource_Factory implements Factory<FeedbackDetailsRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private FeedbackDetailsRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public FeedbackDetailsRemoteDataSource get() {
    // Nothing is cached here, so any reuse of the data source depends on the provider and scope
    // that call this factory.
    return newInstance(locoApiProvider.get());
  }

  public static FeedbackDetailsRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new FeedbackDetailsRemoteDataSource_Factory(locoApiProvider);
  }

  public static FeedbackDetailsRemoteDataSource newInstance(LocoApi locoApi) {
    return new FeedbackDetailsRemoteDataSource(locoApi);
  }
}
