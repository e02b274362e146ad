/*
 * Provides VNBindPaymentRepository for Dagger, chaining it onto the bind-payment data source:
 * get() resolves a VNBindPaymentRemoteDataSource and newInstance() passes it to the repository
 * constructor.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui;

import com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.data.VNBindPaymentRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNBindPaymentRepository_Factory implements Factory<VNBindPaymentRepository> {
  private final Provider<VNBindPaymentRemoteDataSource> remoteDataSourceProvider;

  private VNBindPaymentRepository_Factory(
      Provider<VNBindPaymentRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public VNBindPaymentRepository get() {
    // A new repository is built on every call; the data source it wraps is whatever the provider
    // yields, shared or fresh.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static VNBindPaymentRepository_Factory create(
      Provider<VNBindPaymentRemoteDataSource> remoteDataSourceProvider) {
    return new VNBindPaymentRepository_Factory(remoteDataSourceProvider);
  }

  public static VNBindPaymentRepository newInstance(
      VNBindPaymentRemoteDataSource remoteDataSource) {
    return new VNBindPaymentRepository(remoteDataSource);
  }
}
