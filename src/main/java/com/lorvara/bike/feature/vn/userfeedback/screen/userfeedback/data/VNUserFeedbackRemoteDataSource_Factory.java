/*
 * Builds VNUserFeedbackRemoteDataSource instances for Dagger. create stores a LocoApi provider,
 * and each get call takes a LocoApi from it and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNUserFeedbackRemoteDataSource_Factory implements Factory<VNUserFeedbackRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNUserFeedbackRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNUserFeedbackRemoteDataSource get() {
    // Nothing is cached here, so each get yields a new data source; whether those share one
    // LocoApi depends on the provider passed to create.
    return newInstance(locoApiProvider.get());
  }

  public static VNUserFeedbackRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new VNUserFeedbackRemoteDataSource_Factory(locoApiProvider);
  }

  public static VNUserFeedbackRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNUserFeedbackRemoteDataSource(locoApi);
  }
}
