/*
 * Builds StudentVerificationRemoteDataSource objects. get fetches a LocoApi from the held provider
 * and passes it to newInstance, which calls the constructor. create wraps a provider without
 * calling it, so a LocoApi is requested only when get runs, once per call.
 */
package com.lorvara.bike.feature.hk.studentverification.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StudentVerificationRemoteDataSource_Factory implements Factory<StudentVerificationRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private StudentVerificationRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public StudentVerificationRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static StudentVerificationRemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new StudentVerificationRemoteDataSource_Factory(locoApiProvider);
  }

  public static StudentVerificationRemoteDataSource newInstance(LocoApi locoApi) {
    return new StudentVerificationRemoteDataSource(locoApi);
  }
}
