/*
 * Builds Purchase2026PlanListRemoteDataSource objects from a supplied LocoApi provider. create
 * stores that provider once. Each get call then asks the provider for a LocoApi and passes it to
 * newInstance, which calls the constructor directly.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Purchase2026PlanListRemoteDataSource_Factory implements Factory<Purchase2026PlanListRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private Purchase2026PlanListRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public Purchase2026PlanListRemoteDataSource get() {
    // A new data source is constructed on every call, so any sharing depends on the binding setup
    // around this factory.
    return newInstance(locoApiProvider.get());
  }

  public static Purchase2026PlanListRemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new Purchase2026PlanListRemoteDataSource_Factory(locoApiProvider);
  }

  public static Purchase2026PlanListRemoteDataSource newInstance(LocoApi locoApi) {
    return new Purchase2026PlanListRemoteDataSource(locoApi);
  }
}
