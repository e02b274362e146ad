/*
 * Builds StudentVerificationRepository objects from a remote data source and an Android Context.
 * get asks the data source provider first and the context provider second, then passes both to
 * newInstance, which calls the repository constructor. create only stores the two providers, so
 * nothing is resolved until get is called. Every get call then resolves both dependencies again.
 */
package com.lorvara.bike.feature.hk.studentverification.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StudentVerificationRepository_Factory implements Factory<StudentVerificationRepository> {
  private final Provider<StudentVerificationRemoteDataSource> dataSourceProvider;

  private final Provider<Context> contextProvider;

  private StudentVerificationRepository_Factory(
      Provider<StudentVerificationRemoteDataSource> dataSourceProvider,
      Provider<Context> contextProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StudentVerificationRepository get() {
    return newInstance(dataSourceProvider.get(), contextProvider.get());
  }

  public static StudentVerificationRepository_Factory create(
      Provider<StudentVerificationRemoteDataSource> dataSourceProvider,
      Provider<Context> contextProvider) {
    return new StudentVerificationRepository_Factory(dataSourceProvider, contextProvider);
  }

  public static StudentVerificationRepository newInstance(
      StudentVerificationRemoteDataSource dataSource, Context context) {
    return new StudentVerificationRepository(dataSource, context);
  }
}
