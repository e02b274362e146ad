/*
 * Builds InitConfigRepository instances. This repository gets the same remote source, persistence
 * and commit coordinator as AppConfigRepository, plus a SessionResetBridge. create captures four
 * providers; get() resolves them in declaration order and passes the results by position to
 * newInstance, which calls the constructor. No instance is kept, so any scoping comes from the
 * binding that uses this factory. ConfigPersistence and ConfigCommitCoordinator are inputs
 * elsewhere too, so changing their scope changes what this repository shares with
 * AppConfigRepository.
 */
package com.lorvara.bike.feature.shared.config.data;

import com.lorvara.bike.core.config.ConfigCommitCoordinator;
import com.lorvara.bike.core.utils.session.SessionResetBridge;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitConfigRepository_Factory implements Factory<InitConfigRepository> {
  private final Provider<ConfigRemoteDataSource> configRemoteDataSourceProvider;

  private final Provider<ConfigPersistence> configPersistenceProvider;

  /**
   * This is the one dependency that this factory has and the AppConfigRepository factory lacks.
   */
  private final Provider<SessionResetBridge> sessionResetBridgeProvider;

  private final Provider<ConfigCommitCoordinator> commitCoordinatorProvider;

  private InitConfigRepository_Factory(
      Provider<ConfigRemoteDataSource> configRemoteDataSourceProvider,
      Provider<ConfigPersistence> configPersistenceProvider,
      Provider<SessionResetBridge> sessionResetBridgeProvider,
      Provider<ConfigCommitCoordinator> commitCoordinatorProvider) {
    this.configRemoteDataSourceProvider = configRemoteDataSourceProvider;
    this.configPersistenceProvider = configPersistenceProvider;
    this.sessionResetBridgeProvider = sessionResetBridgeProvider;
    this.commitCoordinatorProvider = commitCoordinatorProvider;
  }

  @Override
  public InitConfigRepository get() {
    // Resolution order is remote source, persistence, session bridge, coordinator. If any provider
    // throws, construction stops before the constructor runs.
    return newInstance(configRemoteDataSourceProvider.get(), configPersistenceProvider.get(), sessionResetBridgeProvider.get(), commitCoordinatorProvider.get());
  }

  public static InitConfigRepository_Factory create(
      Provider<ConfigRemoteDataSource> configRemoteDataSourceProvider,
      Provider<ConfigPersistence> configPersistenceProvider,
      Provider<SessionResetBridge> sessionResetBridgeProvider,
      Provider<ConfigCommitCoordinator> commitCoordinatorProvider) {
    return new InitConfigRepository_Factory(configRemoteDataSourceProvider, configPersistenceProvider, sessionResetBridgeProvider, commitCoordinatorProvider);
  }

  /**
   * Static path for callers that already hold all four dependencies; the parameters must keep the
   * constructor's order.
   */
  public static InitConfigRepository newInstance(ConfigRemoteDataSource configRemoteDataSource,
      ConfigPersistence configPersistence, SessionResetBridge sessionResetBridge,
      ConfigCommitCoordinator commitCoordinator) {
    return new InitConfigRepository(configRemoteDataSource, configPersistence, sessionResetBridge, commitCoordinator);
  }
}
