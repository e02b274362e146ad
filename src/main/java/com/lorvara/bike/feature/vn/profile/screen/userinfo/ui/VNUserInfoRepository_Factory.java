/*
 * Builds VNUserInfoRepository objects for Dagger from a Context provider and a
 * VNUserInfoRemoteDataSource provider. get resolves the context first, then the data source, and
 * passes both to newInstance, which calls the repository constructor in that order.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui;

import android.content.Context;

import com.lorvara.bike.feature.vn.profile.screen.userinfo.data.VNUserInfoRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNUserInfoRepository_Factory implements Factory<VNUserInfoRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<VNUserInfoRemoteDataSource> remoteDataSourceProvider;

  private VNUserInfoRepository_Factory(Provider<Context> contextProvider,
      Provider<VNUserInfoRemoteDataSource> remoteDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VNUserInfoRepository get() {
    // Nothing is cached, so each call queries both providers again and returns a new repository.
    return newInstance(contextProvider.get(), remoteDataSourceProvider.get());
  }

  public static VNUserInfoRepository_Factory create(Provider<Context> contextProvider,
      Provider<VNUserInfoRemoteDataSource> remoteDataSourceProvider) {
    return new VNUserInfoRepository_Factory(contextProvider, remoteDataSourceProvider);
  }

  /**
   * Lets callers build a repository directly from a context and data source they already hold. The
   * argument order must match the constructor.
   */
  public static VNUserInfoRepository newInstance(Context context,
      VNUserInfoRemoteDataSource remoteDataSource) {
    return new VNUserInfoRepository(context, remoteDataSource);
  }
}
