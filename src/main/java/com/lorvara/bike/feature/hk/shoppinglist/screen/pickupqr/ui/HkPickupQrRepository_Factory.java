/*
 * Builds HkPickupQrRepository objects from two dependencies. get asks the remote data source
 * provider first and the session generation source provider second, then passes both to
 * newInstance, which calls the repository constructor in that argument order. create only stores
 * the providers, so nothing is resolved until get runs. Whether successive repositories share
 * dependencies depends on what those providers return.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.data.HkPickupQrRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkPickupQrRepository_Factory implements Factory<HkPickupQrRepository> {
  private final Provider<HkPickupQrRemoteDataSource> remoteDataSourceProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private HkPickupQrRepository_Factory(
      Provider<HkPickupQrRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  @Override
  public HkPickupQrRepository get() {
    return newInstance(remoteDataSourceProvider.get(), sessionGenerationSourceProvider.get());
  }

  public static HkPickupQrRepository_Factory create(
      Provider<HkPickupQrRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkPickupQrRepository_Factory(remoteDataSourceProvider, sessionGenerationSourceProvider);
  }

  /**
   * Lets callers that already hold both dependencies build a repository without any providers.
   */
  public static HkPickupQrRepository newInstance(HkPickupQrRemoteDataSource remoteDataSource,
      HkSessionGenerationSource sessionGenerationSource) {
    return new HkPickupQrRepository(remoteDataSource, sessionGenerationSource);
  }
}
