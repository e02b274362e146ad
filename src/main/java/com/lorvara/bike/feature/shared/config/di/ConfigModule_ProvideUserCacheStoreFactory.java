/*
 * Publishes a SharedAppConfigStore under the UserCacheStore type through
 * ConfigModule.INSTANCE.provideUserCacheStore, in the same way as the AppConfigStore factory but
 * for a different interface. get() resolves the store, and the static method rejects a null return
 * with a NullPointerException.
 */
package com.lorvara.bike.feature.shared.config.di;

import com.lorvara.bike.core.config.UserCacheStore;
import com.lorvara.bike.feature.shared.config.data.SharedAppConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigModule_ProvideUserCacheStoreFactory implements Factory<UserCacheStore> {
  private final Provider<SharedAppConfigStore> storeProvider;

  private ConfigModule_ProvideUserCacheStoreFactory(Provider<SharedAppConfigStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public UserCacheStore get() {
    // If the store provider is scoped, the UserCacheStore and AppConfigStore bindings reach one
    // object through two interfaces.
    return provideUserCacheStore(storeProvider.get());
  }

  public static ConfigModule_ProvideUserCacheStoreFactory create(
      Provider<SharedAppConfigStore> storeProvider) {
    return new ConfigModule_ProvideUserCacheStoreFactory(storeProvider);
  }

  public static UserCacheStore provideUserCacheStore(SharedAppConfigStore store) {
    return Preconditions.checkNotNullFromProvides(ConfigModule.INSTANCE.provideUserCacheStore(store));
  }
}
