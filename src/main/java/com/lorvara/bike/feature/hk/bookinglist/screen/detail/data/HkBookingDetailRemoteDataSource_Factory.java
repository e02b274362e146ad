/*
 * Builds HkBookingDetailRemoteDataSource instances by pulling a LocoApi from the held provider on
 * each get() call and passing it to the constructor.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkBookingDetailRemoteDataSource_Factory implements Factory<HkBookingDetailRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private HkBookingDetailRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HkBookingDetailRemoteDataSource get() {
    // Asks the provider again on every call, so whether instances share one LocoApi depends on how
    // that provider is scoped.
    return newInstance(locoApiProvider.get());
  }

  public static HkBookingDetailRemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new HkBookingDetailRemoteDataSource_Factory(locoApiProvider);
  }

  public static HkBookingDetailRemoteDataSource newInstance(LocoApi locoApi) {
    return new HkBookingDetailRemoteDataSource(locoApi);
  }
}
