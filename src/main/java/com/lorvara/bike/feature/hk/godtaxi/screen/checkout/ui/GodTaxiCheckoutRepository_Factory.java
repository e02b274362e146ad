/*
 * Supplies GodTaxiCheckoutRepository objects. get() resolves a GodTaxiCheckoutRemoteDataSource
 * from its provider at call time, not when the factory is built, and wraps it in a new repository
 * on every call.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui;

import com.lorvara.bike.feature.hk.godtaxi.screen.checkout.data.GodTaxiCheckoutRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GodTaxiCheckoutRepository_Factory implements Factory<GodTaxiCheckoutRepository> {
  private final Provider<GodTaxiCheckoutRemoteDataSource> dataSourceProvider;

  private GodTaxiCheckoutRepository_Factory(
      Provider<GodTaxiCheckoutRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public GodTaxiCheckoutRepository get() {
    // The data source is fetched here rather than stored, so whatever scoping the provider applies
    // decides whether repositories share one data source.
    return newInstance(dataSourceProvider.get());
  }

  public static GodTaxiCheckoutRepository_Factory create(
      Provider<GodTaxiCheckoutRemoteDataSource> dataSourceProvider) {
    return new GodTaxiCheckoutRepository_Factory(dataSourceProvider);
  }

  /**
   * Builds a repository from a data source the caller already holds, bypassing the provider.
   */
  public static GodTaxiCheckoutRepository newInstance(GodTaxiCheckoutRemoteDataSource dataSource) {
    return new GodTaxiCheckoutRepository(dataSource);
  }
}
