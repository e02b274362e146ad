/*
 * Dagger factory that builds a RedeemCouponRepository from a provider of
 * RedeemCouponRemoteDataSource. The repository it returns is what RedeemCouponViewModel_Factory
 * feeds into the view model.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui;

import com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.data.RedeemCouponRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RedeemCouponRepository_Factory implements Factory<RedeemCouponRepository> {
  private final Provider<RedeemCouponRemoteDataSource> dataSourceProvider;

  private RedeemCouponRepository_Factory(
      Provider<RedeemCouponRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public RedeemCouponRepository get() {
    // Each call pulls a data source from the provider and wraps it in a new repository. Nothing is
    // cached in this factory.
    return newInstance(dataSourceProvider.get());
  }

  public static RedeemCouponRepository_Factory create(
      Provider<RedeemCouponRemoteDataSource> dataSourceProvider) {
    return new RedeemCouponRepository_Factory(dataSourceProvider);
  }

  /**
   * Static path for callers that already hold a data source, bypassing the provider.
   */
  public static RedeemCouponRepository newInstance(RedeemCouponRemoteDataSource dataSource) {
    return new RedeemCouponRepository(dataSource);
  }
}
