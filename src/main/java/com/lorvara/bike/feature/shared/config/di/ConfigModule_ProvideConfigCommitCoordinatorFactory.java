/*
 * Produces the ConfigCommitCoordinator that the config persistence and repository factories take
 * in, getting it from ConfigModule.INSTANCE given a ConfigSessionIdentitySource. get() resolves
 * the identity source and passes it to the static provideConfigCommitCoordinator, which wraps the
 * module call in a non-null check.
 */
package com.lorvara.bike.feature.shared.config.di;

import com.lorvara.bike.core.config.ConfigCommitCoordinator;
import com.lorvara.bike.core.config.ConfigSessionIdentitySource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigModule_ProvideConfigCommitCoordinatorFactory implements Factory<ConfigCommitCoordinator> {
  private final Provider<ConfigSessionIdentitySource> identitySourceProvider;

  private ConfigModule_ProvideConfigCommitCoordinatorFactory(
      Provider<ConfigSessionIdentitySource> identitySourceProvider) {
    this.identitySourceProvider = identitySourceProvider;
  }

  @Override
  public ConfigCommitCoordinator get() {
    // This factory builds nothing itself and keeps no instance. Whether all consumers share one
    // coordinator is up to the module method and the binding scope.
    return provideConfigCommitCoordinator(identitySourceProvider.get());
  }

  public static ConfigModule_ProvideConfigCommitCoordinatorFactory create(
      Provider<ConfigSessionIdentitySource> identitySourceProvider) {
    return new ConfigModule_ProvideConfigCommitCoordinatorFactory(identitySourceProvider);
  }

  public static ConfigCommitCoordinator provideConfigCommitCoordinator(
      ConfigSessionIdentitySource identitySource) {
    // A null from the module method turns into a NullPointerException here, not into a later
    // failure inside a consumer.
    return Preconditions.checkNotNullFromProvides(ConfigModule.INSTANCE.provideConfigCommitCoordinator(identitySource));
  }
}
