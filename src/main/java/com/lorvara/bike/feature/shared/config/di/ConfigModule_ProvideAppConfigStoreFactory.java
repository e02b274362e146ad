/*
 * Exposes the SharedAppConfigStore through the AppConfigStore interface by delegating to
 * ConfigModule.INSTANCE.provideAppConfigStore. get() resolves the concrete store and passes it
 * through the static provideAppConfigStore.
 */
package com.lorvara.bike.feature.shared.config.di;

import com.lorvara.bike.core.config.AppConfigStore;
import com.lorvara.bike.feature.shared.config.data.SharedAppConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigModule_ProvideAppConfigStoreFactory implements Factory<AppConfigStore> {
  private final Provider<SharedAppConfigStore> storeProvider;

  private ConfigModule_ProvideAppConfigStoreFactory(
      Provider<SharedAppConfigStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public AppConfigStore get() {
    return provideAppConfigStore(storeProvider.get());
  }

  public static ConfigModule_ProvideAppConfigStoreFactory create(
      Provider<SharedAppConfigStore> storeProvider) {
    return new ConfigModule_ProvideAppConfigStoreFactory(storeProvider);
  }

  public static AppConfigStore provideAppConfigStore(SharedAppConfigStore store) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null AppConfigStore.
    return Preconditions.checkNotNullFromProvides(ConfigModule.INSTANCE.provideAppConfigStore(store));
  }
}
