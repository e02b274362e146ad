/*
 * Dagger factory for VNSubscriptionDetailRemoteDataSource, the first link of the
 * subscription-detail chain. create stores a LocoApi provider, and get asks it for a LocoApi and
 * passes it to newInstance, which calls the constructor.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNSubscriptionDetailRemoteDataSource_Factory implements Factory<VNSubscriptionDetailRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNSubscriptionDetailRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNSubscriptionDetailRemoteDataSource get() {
    // Nothing is cached, so each call yields a separate data source built on the LocoApi the
    // provider hands back.
    return newInstance(locoApiProvider.get());
  }

  public static VNSubscriptionDetailRemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new VNSubscriptionDetailRemoteDataSource_Factory(locoApiProvider);
  }

  public static VNSubscriptionDetailRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNSubscriptionDetailRemoteDataSource(locoApi);
  }
}
