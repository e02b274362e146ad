/*
 * Builds VNMessageListRepository objects for Dagger. Each get call asks the stored
 * VNMessageListRemoteDataSource provider for a data source and passes it to newInstance, which
 * calls the repository constructor.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.ui;

import com.lorvara.bike.feature.vn.profile.screen.messagelist.data.VNMessageListRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNMessageListRepository_Factory implements Factory<VNMessageListRepository> {
  private final Provider<VNMessageListRemoteDataSource> remoteDataSourceProvider;

  private VNMessageListRepository_Factory(
      Provider<VNMessageListRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VNMessageListRepository get() {
    // This factory keeps no instance, so every call queries the provider again and returns a new
    // repository.
    return newInstance(remoteDataSourceProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory. It stores the
   * provider without calling it.
   */
  public static VNMessageListRepository_Factory create(
      Provider<VNMessageListRemoteDataSource> remoteDataSourceProvider) {
    return new VNMessageListRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Lets callers build a repository directly from a data source they already hold, without a
   * provider.
   */
  public static VNMessageListRepository newInstance(
      VNMessageListRemoteDataSource remoteDataSource) {
    return new VNMessageListRepository(remoteDataSource);
  }
}
