/*
 * Builds CheckoutRepository objects for Dagger from a CheckoutRemoteDataSource. create wraps the
 * data-source provider, and get resolves it and passes it to newInstance, which calls the
 * constructor.
 */
package com.lorvara.bike.feature.hk.checkout2026.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckoutRepository_Factory implements Factory<CheckoutRepository> {
  private final Provider<CheckoutRemoteDataSource> remoteDataSourceProvider;

  private CheckoutRepository_Factory(Provider<CheckoutRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Returns a new repository on every call. Nothing is cached here.
   */
  @Override
  public CheckoutRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static CheckoutRepository_Factory create(
      Provider<CheckoutRemoteDataSource> remoteDataSourceProvider) {
    return new CheckoutRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Builds a repository directly from an existing data source, without providers.
   */
  public static CheckoutRepository newInstance(CheckoutRemoteDataSource remoteDataSource) {
    return new CheckoutRepository(remoteDataSource);
  }
}
