/*
 * Supplies a VNPurchase2026PlanListRemoteDataSource to Dagger by passing a LocoApi into the
 * feature module's provider method. get pulls a LocoApi from its provider and delegates to the
 * static method, which calls the module's INSTANCE.
 */
package com.lorvara.bike.feature.vn.purchase2026.di;

import com.lorvara.bike.core.network.LocoApi;
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.data.VNPurchase2026PlanListRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VNPurchase2026Module_ProvideVNPurchase2026RemoteDataSourceFactory implements Factory<VNPurchase2026PlanListRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNPurchase2026Module_ProvideVNPurchase2026RemoteDataSourceFactory(
      Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNPurchase2026PlanListRemoteDataSource get() {
    // Each call fetches a LocoApi and calls the module method anew.
    return provideVNPurchase2026RemoteDataSource(locoApiProvider.get());
  }

  public static VNPurchase2026Module_ProvideVNPurchase2026RemoteDataSourceFactory create(
      Provider<LocoApi> locoApiProvider) {
    return new VNPurchase2026Module_ProvideVNPurchase2026RemoteDataSourceFactory(locoApiProvider);
  }

  public static VNPurchase2026PlanListRemoteDataSource provideVNPurchase2026RemoteDataSource(
      LocoApi locoApi) {
    // A null return from the module method becomes a NullPointerException here instead of an
    // injected null.
    return Preconditions.checkNotNullFromProvides(VNPurchase2026Module.INSTANCE.provideVNPurchase2026RemoteDataSource(locoApi));
  }
}
