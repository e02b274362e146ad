/*
 * Builds HkShoppingListRemoteDataSource instances from a provider of LocoApi. create stores the
 * provider, and each get asks it for a LocoApi and passes that to newInstance, which calls the
 * constructor. No instance is cached here, so every get produces a new data source.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkShoppingListRemoteDataSource_Factory implements Factory<HkShoppingListRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private HkShoppingListRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HkShoppingListRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static HkShoppingListRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new HkShoppingListRemoteDataSource_Factory(locoApiProvider);
  }

  public static HkShoppingListRemoteDataSource newInstance(LocoApi locoApi) {
    return new HkShoppingListRemoteDataSource(locoApi);
  }
}
