/*
 * Creates SubscriptionDetail2026ViewModel objects from a repository provider. get reads the
 * provider and passes the repository to newInstance, which calls the view model constructor.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionDetail2026ViewModel_Factory implements Factory<SubscriptionDetail2026ViewModel> {
  private final Provider<SubscriptionDetail2026Repository> repositoryProvider;

  private SubscriptionDetail2026ViewModel_Factory(
      Provider<SubscriptionDetail2026Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubscriptionDetail2026ViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SubscriptionDetail2026ViewModel_Factory create(
      Provider<SubscriptionDetail2026Repository> repositoryProvider) {
    return new SubscriptionDetail2026ViewModel_Factory(repositoryProvider);
  }

  public static SubscriptionDetail2026ViewModel newInstance(
      SubscriptionDetail2026Repository repository) {
    // Static and independent of any provider, so a caller that already holds a repository can
    // build the view model directly.
    return new SubscriptionDetail2026ViewModel(repository);
  }
}
