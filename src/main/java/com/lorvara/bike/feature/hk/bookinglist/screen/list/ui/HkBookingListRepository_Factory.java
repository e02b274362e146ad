/*
 * Builds HkBookingListRepository objects for Dagger from a remote data source, a session
 * generation source and an Android Context. create wraps one provider per argument. get pulls one
 * value from each provider in constructor order and hands them to newInstance, which calls the
 * repository constructor. newInstance can also build a repository directly, without providers.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui;

import android.content.Context;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.feature.hk.bookinglist.screen.list.data.HkBookingListRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkBookingListRepository_Factory implements Factory<HkBookingListRepository> {
  private final Provider<HkBookingListRemoteDataSource> remoteDataSourceProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private final Provider<Context> contextProvider;

  private HkBookingListRepository_Factory(
      Provider<HkBookingListRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Builds a new repository on every call. Nothing is cached here, so any sharing comes from the
   * binding's scope.
   */
  @Override
  public HkBookingListRepository get() {
    return newInstance(remoteDataSourceProvider.get(), sessionGenerationSourceProvider.get(), contextProvider.get());
  }

  public static HkBookingListRepository_Factory create(
      Provider<HkBookingListRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<Context> contextProvider) {
    return new HkBookingListRepository_Factory(remoteDataSourceProvider, sessionGenerationSourceProvider, contextProvider);
  }

  /**
   * Argument order must match the repository constructor: data source, session source, then
   * context.
   */
  public static HkBookingListRepository newInstance(HkBookingListRemoteDataSource remoteDataSource,
      HkSessionGenerationSource sessionGenerationSource, Context context) {
    return new HkBookingListRepository(remoteDataSource, sessionGenerationSource, context);
  }
}
