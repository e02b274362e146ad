/*
 * Builds HkPickupQrRemoteDataSource objects for Dagger. get takes a LocoApi from the held provider
 * and passes it to newInstance, which calls the constructor. create wraps a provider, and
 * newInstance can also be called directly with a LocoApi the caller already has.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkPickupQrRemoteDataSource_Factory implements Factory<HkPickupQrRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private HkPickupQrRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HkPickupQrRemoteDataSource get() {
    // The LocoApi is requested on every get call and is not cached here.
    return newInstance(locoApiProvider.get());
  }

  public static HkPickupQrRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new HkPickupQrRemoteDataSource_Factory(locoApiProvider);
  }

  public static HkPickupQrRemoteDataSource newInstance(LocoApi locoApi) {
    return new HkPickupQrRemoteDataSource(locoApi);
  }
}
