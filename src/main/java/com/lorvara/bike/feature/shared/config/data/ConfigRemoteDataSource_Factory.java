/*
 * Builds ConfigRemoteDataSource instances around a LocoApi. get() resolves the API from its
 * provider, and newInstance wraps it in a new data source.
 */
package com.lorvara.bike.feature.shared.config.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigRemoteDataSource_Factory implements Factory<ConfigRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private ConfigRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public ConfigRemoteDataSource get() {
    // Each call makes a new data source, while the LocoApi inside may be shared if its provider is
    // scoped.
    return newInstance(locoApiProvider.get());
  }

  public static ConfigRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new ConfigRemoteDataSource_Factory(locoApiProvider);
  }

  public static ConfigRemoteDataSource newInstance(LocoApi locoApi) {
    return new ConfigRemoteDataSource(locoApi);
  }
}
