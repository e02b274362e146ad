/*
 * Builds the SharedAppConfigStore, the concrete store that both the AppConfigStore and
 * UserCacheStore factories take in. It does this from SharedPreferences and ConfigPersistence via
 * ConfigModule.INSTANCE.provideSharedAppConfigStore. get() resolves the two providers in that
 * order, and the static method rejects a null result. ConfigPersistence also takes
 * SharedPreferences, so the store and its persistence work on the same preferences whenever both
 * providers yield the same instance.
 */
package com.lorvara.bike.feature.shared.config.di;

import android.content.SharedPreferences;

import com.lorvara.bike.feature.shared.config.data.ConfigPersistence;
import com.lorvara.bike.feature.shared.config.data.SharedAppConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigModule_ProvideSharedAppConfigStoreFactory implements Factory<SharedAppConfigStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ConfigPersistence> configPersistenceProvider;

  private ConfigModule_ProvideSharedAppConfigStoreFactory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigPersistence> configPersistenceProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.configPersistenceProvider = configPersistenceProvider;
  }

  @Override
  public SharedAppConfigStore get() {
    return provideSharedAppConfigStore(sharedPreferencesProvider.get(), configPersistenceProvider.get());
  }

  public static ConfigModule_ProvideSharedAppConfigStoreFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigPersistence> configPersistenceProvider) {
    return new ConfigModule_ProvideSharedAppConfigStoreFactory(sharedPreferencesProvider, configPersistenceProvider);
  }

  public static SharedAppConfigStore provideSharedAppConfigStore(
      SharedPreferences sharedPreferences, ConfigPersistence configPersistence) {
    // The module method decides how the two inputs are combined; this line only enforces a
    // non-null result, throwing NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(ConfigModule.INSTANCE.provideSharedAppConfigStore(sharedPreferences, configPersistence));
  }
}
