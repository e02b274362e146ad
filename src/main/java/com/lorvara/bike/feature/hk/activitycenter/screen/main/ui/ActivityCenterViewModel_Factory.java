/*
 * Creates activity-center view models, each given a repository from the injected provider.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActivityCenterViewModel_Factory implements Factory<ActivityCenterViewModel> {
  private final Provider<ActivityCenterRepository> repositoryProvider;

  private ActivityCenterViewModel_Factory(
      Provider<ActivityCenterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ActivityCenterViewModel get() {
    // A fresh view model is built per get, with the repository being whatever the provider returns
    // at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static ActivityCenterViewModel_Factory create(
      Provider<ActivityCenterRepository> repositoryProvider) {
    return new ActivityCenterViewModel_Factory(repositoryProvider);
  }

  /**
   * Used when a repository is already at hand.
   */
  public static ActivityCenterViewModel newInstance(ActivityCenterRepository repository) {
    return new ActivityCenterViewModel(repository);
  }
}
