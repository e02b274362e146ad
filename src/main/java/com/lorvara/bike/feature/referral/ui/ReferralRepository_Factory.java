/*
 * Builds ReferralRepository objects by taking a ReferralRemoteDataSource from the stored provider
 * and passing it to the repository constructor. create() wraps a provider in a new factory, while
 * newInstance() serves callers that already hold a data source.
 */
package com.lorvara.bike.feature.referral.ui;

import com.lorvara.bike.feature.referral.data.ReferralRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReferralRepository_Factory implements Factory<ReferralRepository> {
  private final Provider<ReferralRemoteDataSource> dataSourceProvider;

  public ReferralRepository_Factory(Provider<ReferralRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ReferralRepository get() {
    // The data source is fetched when get() runs, not when the factory is created, so every call
    // asks the provider again.
    return newInstance(dataSourceProvider.get());
  }

  public static ReferralRepository_Factory create(
      Provider<ReferralRemoteDataSource> dataSourceProvider) {
    return new ReferralRepository_Factory(dataSourceProvider);
  }

  public static ReferralRepository newInstance(ReferralRemoteDataSource dataSource) {
    return new ReferralRepository(dataSource);
  }
}
