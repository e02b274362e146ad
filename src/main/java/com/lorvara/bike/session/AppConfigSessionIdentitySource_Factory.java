/*
 * Dagger factory for AppConfigSessionIdentitySource, which needs an HK entry session source and a
 * ConfigCommitCoordinator. get resolves the session source right away. The coordinator is handed
 * over as a Lazy, so its provider is not called until the identity source first asks for it.
 */
package com.lorvara.bike.session;

import com.lorvara.bike.core.config.ConfigCommitCoordinator;
import com.lorvara.bike.hkentry.AppHkEntrySessionSource;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppConfigSessionIdentitySource_Factory implements Factory<AppConfigSessionIdentitySource> {
  private final Provider<AppHkEntrySessionSource> sessionSourceProvider;

  private final Provider<ConfigCommitCoordinator> configCommitCoordinatorProvider;

  private AppConfigSessionIdentitySource_Factory(
      Provider<AppHkEntrySessionSource> sessionSourceProvider,
      Provider<ConfigCommitCoordinator> configCommitCoordinatorProvider) {
    this.sessionSourceProvider = sessionSourceProvider;
    this.configCommitCoordinatorProvider = configCommitCoordinatorProvider;
  }

  @Override
  public AppConfigSessionIdentitySource get() {
    // DoubleCheck.lazy wraps the provider. The first get on the Lazy calls the provider, and later
    // gets return that same coordinator. Each factory get makes a new Lazy, so two identity
    // sources do not share one cached lookup.
    return newInstance(sessionSourceProvider.get(), DoubleCheck.lazy(configCommitCoordinatorProvider));
  }

  public static AppConfigSessionIdentitySource_Factory create(
      Provider<AppHkEntrySessionSource> sessionSourceProvider,
      Provider<ConfigCommitCoordinator> configCommitCoordinatorProvider) {
    return new AppConfigSessionIdentitySource_Factory(sessionSourceProvider, configCommitCoordinatorProvider);
  }

  // Callers passing their own Lazy control when, and how often, the coordinator is resolved.
  public static AppConfigSessionIdentitySource newInstance(AppHkEntrySessionSource sessionSource,
      Lazy<ConfigCommitCoordinator> configCommitCoordinator) {
    return new AppConfigSessionIdentitySource(sessionSource, configCommitCoordinator);
  }
}
