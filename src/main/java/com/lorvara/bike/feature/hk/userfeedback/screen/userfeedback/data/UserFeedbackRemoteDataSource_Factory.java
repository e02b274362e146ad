/*
 * Builds UserFeedbackRemoteDataSource instances for Dagger from a LocoApi provider. create only
 * wraps the provider, and each get asks it for a LocoApi and passes that to newInstance, which
 * constructs a new data source.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserFeedbackRemoteDataSource_Factory implements Factory<UserFeedbackRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private UserFeedbackRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public UserFeedbackRemoteDataSource get() {
    // The provider is queried on each call, so its own scoping decides whether LocoApi is shared.
    return newInstance(locoApiProvider.get());
  }

  public static UserFeedbackRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new UserFeedbackRemoteDataSource_Factory(locoApiProvider);
  }

  public static UserFeedbackRemoteDataSource newInstance(LocoApi locoApi) {
    return new UserFeedbackRemoteDataSource(locoApi);
  }
}
