/*
 * Builds HkDashboardRepository from four dependencies: an Android Context, the local and remote
 * dashboard data sources, and a session generation source. create keeps a provider for each one.
 * get resolves all four and passes them in a fixed order to newInstance, which calls the
 * repository constructor. Every get call yields a new repository.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui;

import android.content.Context;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardLocalDataSource;
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class HkDashboardRepository_Factory implements Factory<HkDashboardRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<HkDashboardLocalDataSource> localDataSourceProvider;

  private final Provider<HkDashboardRemoteDataSource> remoteDataSourceProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private HkDashboardRepository_Factory(Provider<Context> contextProvider,
      Provider<HkDashboardLocalDataSource> localDataSourceProvider,
      Provider<HkDashboardRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.contextProvider = contextProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  @Override
  public HkDashboardRepository get() {
    // The four get calls run left to right, so the data sources are obtained before the session
    // source. If any provider throws, the call stops and no repository is made.
    return newInstance(contextProvider.get(), localDataSourceProvider.get(), remoteDataSourceProvider.get(), sessionGenerationSourceProvider.get());
  }

  public static HkDashboardRepository_Factory create(Provider<Context> contextProvider,
      Provider<HkDashboardLocalDataSource> localDataSourceProvider,
      Provider<HkDashboardRemoteDataSource> remoteDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkDashboardRepository_Factory(contextProvider, localDataSourceProvider, remoteDataSourceProvider, sessionGenerationSourceProvider);
  }

  // Lets code that already holds the four objects build a repository without providers; it passes
  // them straight through unchanged.
  public static HkDashboardRepository newInstance(Context context,
      HkDashboardLocalDataSource localDataSource, HkDashboardRemoteDataSource remoteDataSource,
      HkSessionGenerationSource sessionGenerationSource) {
    return new HkDashboardRepository(context, localDataSource, remoteDataSource, sessionGenerationSource);
  }
}
