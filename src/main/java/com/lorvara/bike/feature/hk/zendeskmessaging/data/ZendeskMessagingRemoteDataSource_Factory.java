/*
 * Builds ZendeskMessagingRemoteDataSource objects from a LocoApi provider. create stores the
 * provider, and get reads it on each call and hands the result to newInstance, which calls the
 * constructor, so every get yields a new data source.
 */
package com.lorvara.bike.feature.hk.zendeskmessaging.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ZendeskMessagingRemoteDataSource_Factory implements Factory<ZendeskMessagingRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private ZendeskMessagingRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public ZendeskMessagingRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static ZendeskMessagingRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new ZendeskMessagingRemoteDataSource_Factory(locoApiProvider);
  }

  public static ZendeskMessagingRemoteDataSource newInstance(LocoApi locoApi) {
    return new ZendeskMessagingRemoteDataSource(locoApi);
  }
}
