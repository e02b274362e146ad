/*
 * Builds AppConfigRepository objects from a ConfigRemoteDataSource, a ConfigPersistence and a
 * ConfigCommitCoordinator. create stores one provider for each dependency. Each get() resolves all
 * three and passes them to newInstance, which calls the constructor. The factories for
 * ConfigPersistence and InitConfigRepository also inject the same coordinator type, so the scope
 * of its provider decides whether these objects share one coordinator.
 */
package com.lorvara.bike.feature.shared.config.data;

import com.lorvara.bike.core.config.ConfigCommitCoordinator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppConfigRepository_Factory implements Factory<AppConfigRepository> {
  private final Provider<ConfigRemoteDataSource> configRemoteDataSourceProvider;

  private final Provider<ConfigPersistence> configPersistenceProvider;

  private final Provider<ConfigCommitCoordinator> commitCoordinatorProvider;

  private AppConfigRepository_Factory(
      Provider<ConfigRemoteDataSource> configRemoteDataSourceProvider,
      Provider<ConfigPersistence> configPersistenceProvider,
      Provider<ConfigCommitCoordinator> commitCoordinatorProvider) {
    this.configRemoteDataSourceProvider = configRemoteDataSourceProvider;
    this.configPersistenceProvider = configPersistenceProvider;
    this.commitCoordinatorProvider = commitCoordinatorProvider;
  }

  @Override
  public AppConfigRepository get() {
    // Providers are resolved left to right: first the remote source, then persistence, then the
    // coordinator. If any provider throws, no repository is built.
    return newInstance(configRemoteDataSourceProvider.get(), configPersistenceProvider.get(), commitCoordinatorProvider.get());
  }

  public static AppConfigRepository_Factory create(
      Provider<ConfigRemoteDataSource> configRemoteDataSourceProvider,
      Provider<ConfigPersistence> configPersistenceProvider,
      Provider<ConfigCommitCoordinator> commitCoordinatorProvider) {
    return new AppConfigRepository_Factory(configRemoteDataSourceProvider, configPersistenceProvider, commitCoordinatorProvider);
  }

  /**
   * Static entry point that skips the providers when the caller already holds all three
   * dependencies.
   */
  public static AppConfigRepository newInstance(ConfigRemoteDataSource configRemoteDataSource,
      ConfigPersistence configPersistence, ConfigCommitCoordinator commitCoordinator) {
    return new AppConfigRepository(configRemoteDataSource, configPersistence, commitCoordinator);
  }
}
