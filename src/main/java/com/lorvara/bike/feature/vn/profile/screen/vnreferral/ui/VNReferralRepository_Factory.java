/*
 * Builds VNReferralRepository objects for Dagger from a VNReferralRemoteDataSource provider. Each
 * get call resolves a data source and passes it to newInstance, so the repository is new every
 * time, while how long the data source lives depends on its provider.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui;

import com.lorvara.bike.feature.vn.profile.screen.vnreferral.data.VNReferralRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNReferralRepository_Factory implements Factory<VNReferralRepository> {
  private final Provider<VNReferralRemoteDataSource> remoteDataSourceProvider;

  private VNReferralRepository_Factory(
      Provider<VNReferralRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VNReferralRepository get() {
    // Asking the provider here rather than in the constructor means no data source is built until
    // a repository is requested.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static VNReferralRepository_Factory create(
      Provider<VNReferralRemoteDataSource> remoteDataSourceProvider) {
    return new VNReferralRepository_Factory(remoteDataSourceProvider);
  }

  public static VNReferralRepository newInstance(VNReferralRemoteDataSource remoteDataSource) {
    return new VNReferralRepository(remoteDataSource);
  }
}
