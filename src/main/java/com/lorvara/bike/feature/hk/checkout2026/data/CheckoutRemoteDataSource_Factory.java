/*
 * Builds CheckoutRemoteDataSource objects for Dagger from a LocoApi. create stores the API
 * provider, and get resolves it and passes it to newInstance.
 */
package com.lorvara.bike.feature.hk.checkout2026.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckoutRemoteDataSource_Factory implements Factory<CheckoutRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private CheckoutRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  /**
   * Creates a new data source each call. The API instance's sharing depends on its provider.
   */
  @Override
  public CheckoutRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static CheckoutRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new CheckoutRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Builds a data source directly from an API instance, without providers.
   */
  public static CheckoutRemoteDataSource newInstance(LocoApi locoApi) {
    return new CheckoutRemoteDataSource(locoApi);
  }
}
