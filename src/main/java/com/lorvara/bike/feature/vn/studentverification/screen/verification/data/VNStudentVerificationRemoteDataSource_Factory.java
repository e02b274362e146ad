/*
 * Builds VNStudentVerificationRemoteDataSource objects for Dagger. create wraps a LocoApi
 * provider, and each get() pulls a LocoApi from it and passes it to newInstance, which just calls
 * the constructor.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.verification.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNStudentVerificationRemoteDataSource_Factory implements Factory<VNStudentVerificationRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNStudentVerificationRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNStudentVerificationRemoteDataSource get() {
    // The provider is queried on every call, so each get() returns a new data source.
    return newInstance(locoApiProvider.get());
  }

  public static VNStudentVerificationRemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new VNStudentVerificationRemoteDataSource_Factory(locoApiProvider);
  }

  public static VNStudentVerificationRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNStudentVerificationRemoteDataSource(locoApi);
  }
}
