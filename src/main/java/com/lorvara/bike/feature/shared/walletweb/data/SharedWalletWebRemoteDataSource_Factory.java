/*
 * Supplies SharedWalletWebRemoteDataSource built around a LocoApi; get() fetches the API from its
 * provider and passes it to newInstance, giving a new data source on each call.
 */
package com.lorvara.bike.feature.shared.walletweb.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedWalletWebRemoteDataSource_Factory implements Factory<SharedWalletWebRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private SharedWalletWebRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public SharedWalletWebRemoteDataSource get() {
    // Whether the same LocoApi is shared across data sources depends only on the provider passed
    // to create.
    return newInstance(locoApiProvider.get());
  }

  public static SharedWalletWebRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new SharedWalletWebRemoteDataSource_Factory(locoApiProvider);
  }

  public static SharedWalletWebRemoteDataSource newInstance(LocoApi locoApi) {
    return new SharedWalletWebRemoteDataSource(locoApi);
  }
}
