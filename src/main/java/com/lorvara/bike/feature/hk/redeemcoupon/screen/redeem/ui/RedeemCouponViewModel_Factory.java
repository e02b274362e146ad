/*
 * Dagger factory producing RedeemCouponViewModel. The chain runs from LocoApi to data source to
 * repository to view model, with each factory feeding the next through a Provider.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RedeemCouponViewModel_Factory implements Factory<RedeemCouponViewModel> {
  private final Provider<RedeemCouponRepository> repositoryProvider;

  private RedeemCouponViewModel_Factory(Provider<RedeemCouponRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RedeemCouponViewModel get() {
    // Every get() returns a new view model built on whatever repository the provider yields.
    return newInstance(repositoryProvider.get());
  }

  public static RedeemCouponViewModel_Factory create(
      Provider<RedeemCouponRepository> repositoryProvider) {
    return new RedeemCouponViewModel_Factory(repositoryProvider);
  }

  public static RedeemCouponViewModel newInstance(RedeemCouponRepository repository) {
    return new RedeemCouponViewModel(repository);
  }
}
