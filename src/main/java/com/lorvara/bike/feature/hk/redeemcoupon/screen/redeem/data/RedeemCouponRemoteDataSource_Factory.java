/*
 * Dagger factory that builds a RedeemCouponRemoteDataSource from a provider of LocoApi.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RedeemCouponRemoteDataSource_Factory implements Factory<RedeemCouponRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private RedeemCouponRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public RedeemCouponRemoteDataSource get() {
    // Asks the provider for a LocoApi on every call and builds a new data source each time. Any
    // sharing depends on how that provider is scoped.
    return newInstance(locoApiProvider.get());
  }

  public static RedeemCouponRemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new RedeemCouponRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Static path for callers that already hold a LocoApi, bypassing the provider.
   */
  public static RedeemCouponRemoteDataSource newInstance(LocoApi locoApi) {
    return new RedeemCouponRemoteDataSource(locoApi);
  }
}
