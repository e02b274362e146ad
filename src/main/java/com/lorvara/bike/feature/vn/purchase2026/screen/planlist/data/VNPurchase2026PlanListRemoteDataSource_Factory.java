/*
 * Builds VNPurchase2026PlanListRemoteDataSource through its constructor for Dagger, taking the
 * LocoApi from a provider. get fetches the api and calls newInstance. newInstance is the static
 * path for callers that already hold an api.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNPurchase2026PlanListRemoteDataSource_Factory implements Factory<VNPurchase2026PlanListRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNPurchase2026PlanListRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNPurchase2026PlanListRemoteDataSource get() {
    // A new data source is constructed on every call; this factory keeps no instance of its own.
    return newInstance(locoApiProvider.get());
  }

  public static VNPurchase2026PlanListRemoteDataSource_Factory create(
      Provider<LocoApi> locoApiProvider) {
    return new VNPurchase2026PlanListRemoteDataSource_Factory(locoApiProvider);
  }

  public static VNPurchase2026PlanListRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNPurchase2026PlanListRemoteDataSource(locoApi);
  }
}
