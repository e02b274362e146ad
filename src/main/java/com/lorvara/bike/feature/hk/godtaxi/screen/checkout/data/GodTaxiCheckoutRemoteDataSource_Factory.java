/*
 * Supplies GodTaxiCheckoutRemoteDataSource objects to Dagger. get() fetches a LocoApi from the
 * stored provider only when it is called, then hands it to newInstance, which builds a new data
 * source every time.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GodTaxiCheckoutRemoteDataSource_Factory implements Factory<GodTaxiCheckoutRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private GodTaxiCheckoutRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public GodTaxiCheckoutRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static GodTaxiCheckoutRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new GodTaxiCheckoutRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Static path that takes a ready LocoApi instead of a provider, so callers holding the API can
   * build the data source without this factory object.
   */
  public static GodTaxiCheckoutRemoteDataSource newInstance(LocoApi locoApi) {
    return new GodTaxiCheckoutRemoteDataSource(locoApi);
  }
}
