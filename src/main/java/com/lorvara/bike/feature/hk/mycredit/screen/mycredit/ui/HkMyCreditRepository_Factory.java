/*
 * Builds HkMyCreditRepository objects for Dagger from two providers, one for the remote credit
 * data source and one for the session generation source. get() reads both providers on every call
 * and passes the values, in that order, to newInstance, which calls the repository constructor.
 * create only stores the providers.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.data.HkMyCreditRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkMyCreditRepository_Factory implements Factory<HkMyCreditRepository> {
  private final Provider<HkMyCreditRemoteDataSource> remoteDataSourceProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private HkMyCreditRepository_Factory(
      Provider<HkMyCreditRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  @Override
  public HkMyCreditRepository get() {
    return newInstance(remoteDataSourceProvider.get(), sessionGenerationSourceProvider.get());
  }

  public static HkMyCreditRepository_Factory create(
      Provider<HkMyCreditRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkMyCreditRepository_Factory(remoteDataSourceProvider, sessionGenerationSourceProvider);
  }

  /**
   * Lets callers build a repository from ready values without any providers; the argument order
   * must match the constructor.
   */
  public static HkMyCreditRepository newInstance(HkMyCreditRemoteDataSource remoteDataSource,
      HkSessionGenerationSource sessionGenerationSource) {
    return new HkMyCreditRepository(remoteDataSource, sessionGenerationSource);
  }
}
