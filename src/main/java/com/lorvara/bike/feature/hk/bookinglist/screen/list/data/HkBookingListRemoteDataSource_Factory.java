/*
 * Creates HkBookingListRemoteDataSource objects, each given the LocoApi that the stored provider
 * returns when get() is called. newInstance lets callers build one from an API object they already
 * have.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkBookingListRemoteDataSource_Factory implements Factory<HkBookingListRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private HkBookingListRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HkBookingListRemoteDataSource get() {
    // Builds a new data source on each call, and whether those instances share a LocoApi depends
    // on the provider's scope.
    return newInstance(locoApiProvider.get());
  }

  public static HkBookingListRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new HkBookingListRemoteDataSource_Factory(locoApiProvider);
  }

  public static HkBookingListRemoteDataSource newInstance(LocoApi locoApi) {
    return new HkBookingListRemoteDataSource(locoApi);
  }
}
