/*
 * Supplies VNStudentVerificationRepository instances to Dagger from two providers, one for the
 * remote data source and one for an Android Context. The constructor is private, so create is the
 * only way to obtain the factory. get() reads both providers and passes the values to newInstance,
 * which only calls the repository constructor.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.verification.ui;

import android.content.Context;

import com.lorvara.bike.feature.vn.studentverification.screen.verification.data.VNStudentVerificationRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNStudentVerificationRepository_Factory implements Factory<VNStudentVerificationRepository> {
  private final Provider<VNStudentVerificationRemoteDataSource> dataSourceProvider;

  private final Provider<Context> contextProvider;

  private VNStudentVerificationRepository_Factory(
      Provider<VNStudentVerificationRemoteDataSource> dataSourceProvider,
      Provider<Context> contextProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VNStudentVerificationRepository get() {
    // Both providers are queried on every call, so each get() builds a fresh repository instead of
    // reusing one.
    return newInstance(dataSourceProvider.get(), contextProvider.get());
  }

  public static VNStudentVerificationRepository_Factory create(
      Provider<VNStudentVerificationRemoteDataSource> dataSourceProvider,
      Provider<Context> contextProvider) {
    return new VNStudentVerificationRepository_Factory(dataSourceProvider, contextProvider);
  }

  public static VNStudentVerificationRepository newInstance(
      VNStudentVerificationRemoteDataSource dataSource, Context context) {
    return new VNStudentVerificationRepository(dataSource, context);
  }
}
