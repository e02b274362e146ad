/*
 * Builds ReferralRemoteDataSource objects from a LocoApi that a Provider supplies. create wraps
 * the provider. get asks it for a LocoApi on every call and passes the result to newInstance,
 * which callers that already hold a LocoApi can also call directly.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Injection factory for {@link ReferralRemoteDataSource}.
 */
public final class ReferralRemoteDataSource_Factory implements Factory<ReferralRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private ReferralRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public ReferralRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static ReferralRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new ReferralRemoteDataSource_Factory(locoApiProvider);
  }

  public static ReferralRemoteDataSource newInstance(LocoApi locoApi) {
    return new ReferralRemoteDataSource(locoApi);
  }
}
