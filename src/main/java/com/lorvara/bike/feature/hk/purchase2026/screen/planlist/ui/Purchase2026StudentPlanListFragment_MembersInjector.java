/*
 * Fills the appNavigator field of a Purchase2026StudentPlanListFragment. create stores an
 * AppNavigator provider. injectMembers takes a navigator from it on each call and passes it to the
 * static injectAppNavigator, which assigns the field.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class Purchase2026StudentPlanListFragment_MembersInjector implements MembersInjector<Purchase2026StudentPlanListFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private Purchase2026StudentPlanListFragment_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(Purchase2026StudentPlanListFragment instance) {
    // The navigator is fetched when injection runs, once per fragment injected.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<Purchase2026StudentPlanListFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new Purchase2026StudentPlanListFragment_MembersInjector(appNavigatorProvider);
  }

  /**
   * Direct field write with no null check, so the field must be non-private and in this package's
   * reach.
   */
  public static void injectAppNavigator(Purchase2026StudentPlanListFragment instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
