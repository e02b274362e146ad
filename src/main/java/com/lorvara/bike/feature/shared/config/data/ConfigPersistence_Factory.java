/*
 * Creates ConfigPersistence objects from an Android Context, a SharedPreferences instance and a
 * ConfigCommitCoordinator. get() resolves the three providers in that order and forwards them to
 * newInstance, which calls the constructor. Nothing is cached here, so each get() produces a new
 * ConfigPersistence. The result is in turn an input to the AppConfigRepository,
 * InitConfigRepository and SharedAppConfigStore factories.
 */
package com.lorvara.bike.feature.shared.config.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvara.bike.core.config.ConfigCommitCoordinator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigPersistence_Factory implements Factory<ConfigPersistence> {
  private final Provider<Context> contextProvider;

  /**
   * The binding for SharedPreferences decides which preferences instance arrives here; this
   * factory only passes it along.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ConfigCommitCoordinator> commitCoordinatorProvider;

  private ConfigPersistence_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigCommitCoordinator> commitCoordinatorProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.commitCoordinatorProvider = commitCoordinatorProvider;
  }

  @Override
  public ConfigPersistence get() {
    return newInstance(contextProvider.get(), sharedPreferencesProvider.get(), commitCoordinatorProvider.get());
  }

  public static ConfigPersistence_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigCommitCoordinator> commitCoordinatorProvider) {
    return new ConfigPersistence_Factory(contextProvider, sharedPreferencesProvider, commitCoordinatorProvider);
  }

  /**
   * Argument order matches the constructor: context, preferences, coordinator.
   */
  public static ConfigPersistence newInstance(Context context, SharedPreferences sharedPreferences,
      ConfigCommitCoordinator commitCoordinator) {
    return new ConfigPersistence(context, sharedPreferences, commitCoordinator);
  }
}
