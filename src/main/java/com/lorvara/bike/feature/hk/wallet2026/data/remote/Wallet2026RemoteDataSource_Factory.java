/*
 * Dagger factory for Wallet2026RemoteDataSource. create wraps a LocoApi provider, and each get
 * call takes a LocoApi from that provider and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.lorvara.bike.feature.hk.wallet2026.data.remote;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Wallet2026RemoteDataSource_Factory implements Factory<Wallet2026RemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private Wallet2026RemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public Wallet2026RemoteDataSource get() {
    // The provider is queried on every call, so whether results share one LocoApi depends on how
    // that provider was bound.
    return newInstance(locoApiProvider.get());
  }

  public static Wallet2026RemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new Wallet2026RemoteDataSource_Factory(locoApiProvider);
  }

  public static Wallet2026RemoteDataSource newInstance(LocoApi locoApi) {
    return new Wallet2026RemoteDataSource(locoApi);
  }
}
