/*
 * Builds HkMainRepository objects from five dependencies: a config store, a config repository, a
 * config refresh trigger, a config commit coordinator and an Android Context. create keeps one
 * provider for each dependency. get resolves all five on every call and passes them to
 * newInstance, which calls the repository constructor with them in the same order. Because get
 * resolves eagerly, all five dependencies are obtained each time a repository is built.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui;

import android.content.Context;

import com.lorvara.bike.core.config.AppConfigRefreshTrigger;
import com.lorvara.bike.core.config.AppConfigStore;
import com.lorvara.bike.core.config.ConfigCommitCoordinator;
import com.lorvara.bike.feature.shared.config.data.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkMainRepository_Factory implements Factory<HkMainRepository> {
  private final Provider<AppConfigStore> configStoreProvider;

  private final Provider<AppConfigRepository> configRepositoryProvider;

  private final Provider<AppConfigRefreshTrigger> refreshTriggerProvider;

  private final Provider<ConfigCommitCoordinator> commitCoordinatorProvider;

  private final Provider<Context> contextProvider;

  private HkMainRepository_Factory(Provider<AppConfigStore> configStoreProvider,
      Provider<AppConfigRepository> configRepositoryProvider,
      Provider<AppConfigRefreshTrigger> refreshTriggerProvider,
      Provider<ConfigCommitCoordinator> commitCoordinatorProvider,
      Provider<Context> contextProvider) {
    this.configStoreProvider = configStoreProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.refreshTriggerProvider = refreshTriggerProvider;
    this.commitCoordinatorProvider = commitCoordinatorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HkMainRepository get() {
    // The argument order must match the constructor's order: store, repository, trigger,
    // coordinator, context. All five types differ, so any mismatch fails to compile instead of
    // passing silently.
    return newInstance(configStoreProvider.get(), configRepositoryProvider.get(), refreshTriggerProvider.get(), commitCoordinatorProvider.get(), contextProvider.get());
  }

  public static HkMainRepository_Factory create(
      Provider<AppConfigStore> configStoreProvider,
      Provider<AppConfigRepository> configRepositoryProvider,
      Provider<AppConfigRefreshTrigger> refreshTriggerProvider,
      Provider<ConfigCommitCoordinator> commitCoordinatorProvider,
      Provider<Context> contextProvider) {
    return new HkMainRepository_Factory(configStoreProvider, configRepositoryProvider, refreshTriggerProvider, commitCoordinatorProvider, contextProvider);
  }

  /**
   * Builds the repository directly from objects that have already been resolved, without going
   * through the providers.
   */
  public static HkMainRepository newInstance(AppConfigStore configStore,
      AppConfigRepository configRepository, AppConfigRefreshTrigger refreshTrigger,
      ConfigCommitCoordinator commitCoordinator, Context context) {
    return new HkMainRepository(configStore, configRepository, refreshTrigger, commitCoordinator, context);
  }
}
