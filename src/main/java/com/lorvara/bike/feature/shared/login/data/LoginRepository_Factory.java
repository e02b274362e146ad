/*
 * Builds LoginRepository instances for dependency injection from six providers that the factory
 * keeps for its whole lifetime. create is the only way to get a factory, because the constructor
 * is private. get resolves every provider afresh and passes the results to newInstance, which
 * calls the repository constructor directly. newInstance can also be called with ready-made
 * dependencies when no providers are involved.
 */
package com.lorvara.bike.feature.shared.login.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvara.bike.core.config.ConfigCommitCoordinator;
import com.lorvara.bike.core.network.LocoApi;
import com.lorvara.bike.feature.shared.config.data.ConfigPersistence;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<LocoApi> locoApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ConfigPersistence> configPersistenceProvider;

  private final Provider<ConfigCommitCoordinator> commitCoordinatorProvider;

  private final Provider<VnLoginOtpRemoteDataSource> vnOtpDataSourceProvider;

  private LoginRepository_Factory(Provider<LocoApi> locoApiProvider,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigPersistence> configPersistenceProvider,
      Provider<ConfigCommitCoordinator> commitCoordinatorProvider,
      Provider<VnLoginOtpRemoteDataSource> vnOtpDataSourceProvider) {
    this.locoApiProvider = locoApiProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.configPersistenceProvider = configPersistenceProvider;
    this.commitCoordinatorProvider = commitCoordinatorProvider;
    this.vnOtpDataSourceProvider = vnOtpDataSourceProvider;
  }

  @Override
  public LoginRepository get() {
    // Each call asks all six providers again and builds a new LoginRepository. This class caches
    // nothing, so whether instances are shared depends on what the providers return. The argument
    // order must match the newInstance parameters.
    return newInstance(locoApiProvider.get(), contextProvider.get(), sharedPreferencesProvider.get(), configPersistenceProvider.get(), commitCoordinatorProvider.get(), vnOtpDataSourceProvider.get());
  }

  public static LoginRepository_Factory create(Provider<LocoApi> locoApiProvider,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigPersistence> configPersistenceProvider,
      Provider<ConfigCommitCoordinator> commitCoordinatorProvider,
      Provider<VnLoginOtpRemoteDataSource> vnOtpDataSourceProvider) {
    // Providers are stored as given, without null checks, so a null provider fails only when get
    // is called.
    return new LoginRepository_Factory(locoApiProvider, contextProvider, sharedPreferencesProvider, configPersistenceProvider, commitCoordinatorProvider, vnOtpDataSourceProvider);
  }

  public static LoginRepository newInstance(LocoApi locoApi, Context context,
      SharedPreferences sharedPreferences, ConfigPersistence configPersistence,
      ConfigCommitCoordinator commitCoordinator, VnLoginOtpRemoteDataSource vnOtpDataSource) {
    return new LoginRepository(locoApi, context, sharedPreferences, configPersistence, commitCoordinator, vnOtpDataSource);
  }
}
