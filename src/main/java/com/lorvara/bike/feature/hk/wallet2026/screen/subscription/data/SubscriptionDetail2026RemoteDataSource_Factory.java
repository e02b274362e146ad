/*
 * Builds SubscriptionDetail2026RemoteDataSource objects for the dependency graph. create wraps a
 * LocoApi provider, and each get call pulls a LocoApi from it and passes it to newInstance, which
 * calls the constructor.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionDetail2026RemoteDataSource_Factory implements Factory<SubscriptionDetail2026RemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private SubscriptionDetail2026RemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public SubscriptionDetail2026RemoteDataSource get() {
    // A new data source is built on every get call, so any reuse of one instance comes from
    // whatever wraps this factory.
    return newInstance(locoApiProvider.get());
  }

  public static SubscriptionDetail2026RemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new SubscriptionDetail2026RemoteDataSource_Factory(locoApiProvider);
  }

  public static SubscriptionDetail2026RemoteDataSource newInstance(LocoApi locoApi) {
    return new SubscriptionDetail2026RemoteDataSource(locoApi);
  }
}
