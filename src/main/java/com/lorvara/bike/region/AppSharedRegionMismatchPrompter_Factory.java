/*
 * A Dagger Factory that builds an AppSharedRegionMismatchPrompter around a
 * SharedRegionMismatchChecker. create stores the checker provider. Each call to get asks that
 * provider for a checker and hands it to newInstance, which calls the constructor.
 */
package com.lorvara.bike.region;

import com.lorvara.bike.feature.shared.login.region.SharedRegionMismatchChecker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppSharedRegionMismatchPrompter_Factory implements Factory<AppSharedRegionMismatchPrompter> {
  private final Provider<SharedRegionMismatchChecker> checkerProvider;

  private AppSharedRegionMismatchPrompter_Factory(
      Provider<SharedRegionMismatchChecker> checkerProvider) {
    this.checkerProvider = checkerProvider;
  }

  @Override
  public AppSharedRegionMismatchPrompter get() {
    // Each call builds a new prompter. Whether prompters share one checker depends on how the
    // checker's provider is scoped.
    return newInstance(checkerProvider.get());
  }

  public static AppSharedRegionMismatchPrompter_Factory create(
      Provider<SharedRegionMismatchChecker> checkerProvider) {
    return new AppSharedRegionMismatchPrompter_Factory(checkerProvider);
  }

  public static AppSharedRegionMismatchPrompter newInstance(SharedRegionMismatchChecker checker) {
    return new AppSharedRegionMismatchPrompter(checker);
  }
}
