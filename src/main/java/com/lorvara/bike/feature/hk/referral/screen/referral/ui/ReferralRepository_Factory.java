/*
 * Supplies ReferralRepository instances, each built around a ReferralRemoteDataSource. get pulls a
 * data source from the stored provider on each call and hands it to newInstance. Whether
 * repositories share one data source depends on what that provider returns.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.ui;

import com.lorvara.bike.feature.hk.referral.screen.referral.data.ReferralRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Injection factory for {@link ReferralRepository}.
 */
public final class ReferralRepository_Factory implements Factory<ReferralRepository> {
  private final Provider<ReferralRemoteDataSource> dataSourceProvider;

  private ReferralRepository_Factory(Provider<ReferralRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ReferralRepository get() {
    return newInstance(dataSourceProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory.
   */
  public static ReferralRepository_Factory create(
      Provider<ReferralRemoteDataSource> dataSourceProvider) {
    return new ReferralRepository_Factory(dataSourceProvider);
  }

  public static ReferralRepository newInstance(ReferralRemoteDataSource dataSource) {
    return new ReferralRepository(dataSource);
  }
}
