/*
 * Creates HkBookingDetailRepository objects from two dependencies: the remote data source for
 * booking detail and the HK session generation source. get() resolves both providers and forwards
 * them to newInstance, which calls the repository constructor directly. create wraps the providers
 * so repositories can be built on demand.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.data.HkBookingDetailRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkBookingDetailRepository_Factory implements Factory<HkBookingDetailRepository> {
  private final Provider<HkBookingDetailRemoteDataSource> remoteDataSourceProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private HkBookingDetailRepository_Factory(
      Provider<HkBookingDetailRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  @Override
  public HkBookingDetailRepository get() {
    // Both providers are read on each call, the remote data source first, so every call constructs
    // a new repository instead of reusing an earlier one.
    return newInstance(remoteDataSourceProvider.get(), sessionGenerationSourceProvider.get());
  }

  public static HkBookingDetailRepository_Factory create(
      Provider<HkBookingDetailRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkBookingDetailRepository_Factory(remoteDataSourceProvider, sessionGenerationSourceProvider);
  }

  public static HkBookingDetailRepository newInstance(
      HkBookingDetailRemoteDataSource remoteDataSource,
      HkSessionGenerationSource sessionGenerationSource) {
    return new HkBookingDetailRepository(remoteDataSource, sessionGenerationSource);
  }
}
