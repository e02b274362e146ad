/*
 * Fills the appNavigator field of a Purchase2026PlanListFragment. create stores an AppNavigator
 * provider. injectMembers pulls one navigator per call and hands it to the static
 * injectAppNavigator, which writes the field.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class Purchase2026PlanListFragment_MembersInjector implements MembersInjector<Purchase2026PlanListFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private Purchase2026PlanListFragment_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(Purchase2026PlanListFragment instance) {
    // The navigator comes from the provider at injection time, not when this injector is created.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<Purchase2026PlanListFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new Purchase2026PlanListFragment_MembersInjector(appNavigatorProvider);
  }

  /**
   * Plain field assignment with no null check. The field must be reachable from this package.
   */
  public static void injectAppNavigator(Purchase2026PlanListFragment instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
