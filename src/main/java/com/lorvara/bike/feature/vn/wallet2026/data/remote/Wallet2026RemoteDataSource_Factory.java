/*
 * Builds Wallet2026RemoteDataSource instances for Dagger. create stores a LocoApi provider, and
 * each get call takes a LocoApi from it and passes it to newInstance, which calls the constructor
 * directly without caching anything.
 */
package com.lorvara.bike.feature.vn.wallet2026.data.remote;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Wallet2026RemoteDataSource_Factory implements Factory<Wallet2026RemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private Wallet2026RemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public Wallet2026RemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static Wallet2026RemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new Wallet2026RemoteDataSource_Factory(locoApiProvider);
  }

  public static Wallet2026RemoteDataSource newInstance(LocoApi locoApi) {
    return new Wallet2026RemoteDataSource(locoApi);
  }
}
