/*
 * Builds activity-center repositories on top of a remote data source, linking the data-source
 * factory to the view-model factory that takes repositories from a provider.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui;

import com.lorvara.bike.feature.hk.activitycenter.screen.main.data.ActivityCenterRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActivityCenterRepository_Factory implements Factory<ActivityCenterRepository> {
  private final Provider<ActivityCenterRemoteDataSource> remoteDataSourceProvider;

  private ActivityCenterRepository_Factory(
      Provider<ActivityCenterRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ActivityCenterRepository get() {
    // Pulls a data source from its provider on each get, so nothing is cached here and the data
    // source's lifetime follows the provider.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static ActivityCenterRepository_Factory create(
      Provider<ActivityCenterRemoteDataSource> remoteDataSourceProvider) {
    return new ActivityCenterRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Direct construction path for callers already holding a data source.
   */
  public static ActivityCenterRepository newInstance(
      ActivityCenterRemoteDataSource remoteDataSource) {
    return new ActivityCenterRepository(remoteDataSource);
  }
}
