/*
 * Creates a BindPayment2026RemoteDataSource by calling its constructor with a LocoApi taken from
 * the provider.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BindPayment2026RemoteDataSource_Factory implements Factory<BindPayment2026RemoteDataSource> {
  private final Provider<LocoApi> apiProvider;

  private BindPayment2026RemoteDataSource_Factory(Provider<LocoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BindPayment2026RemoteDataSource get() {
    // Each get() constructs a new data source, and nothing is cached here.
    return newInstance(apiProvider.get());
  }

  public static BindPayment2026RemoteDataSource_Factory create(Provider<LocoApi> apiProvider) {
    return new BindPayment2026RemoteDataSource_Factory(apiProvider);
  }

  /**
   * Unlike the module-based factories, this applies no null check, since a constructor cannot
   * return null.
   */
  public static BindPayment2026RemoteDataSource newInstance(LocoApi api) {
    return new BindPayment2026RemoteDataSource(api);
  }
}
