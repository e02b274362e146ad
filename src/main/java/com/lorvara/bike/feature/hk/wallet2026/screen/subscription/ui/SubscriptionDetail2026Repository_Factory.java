/*
 * Supplies SubscriptionDetail2026Repository objects whose only dependency is a
 * SubscriptionDetail2026RemoteDataSource. create stores a provider for that data source, and get
 * reads the provider and passes the result to newInstance, which calls the repository constructor.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui;

import com.lorvara.bike.feature.hk.wallet2026.screen.subscription.data.SubscriptionDetail2026RemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionDetail2026Repository_Factory implements Factory<SubscriptionDetail2026Repository> {
  private final Provider<SubscriptionDetail2026RemoteDataSource> remoteDataSourceProvider;

  private SubscriptionDetail2026Repository_Factory(
      Provider<SubscriptionDetail2026RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public SubscriptionDetail2026Repository get() {
    // The provider is read on every call, so each new repository gets whatever data source the
    // provider returns at that moment.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static SubscriptionDetail2026Repository_Factory create(
      Provider<SubscriptionDetail2026RemoteDataSource> remoteDataSourceProvider) {
    return new SubscriptionDetail2026Repository_Factory(remoteDataSourceProvider);
  }

  public static SubscriptionDetail2026Repository newInstance(
      SubscriptionDetail2026RemoteDataSource remoteDataSource) {
    return new SubscriptionDetail2026Repository(remoteDataSource);
  }
}
