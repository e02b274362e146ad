/*
 * Fills the appNavigator field of a Purchase2026PlanListActivity. create stores an AppNavigator
 * provider. injectMembers takes one navigator from it per call and passes it to the static
 * injectAppNavigator, which assigns the field.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class Purchase2026PlanListActivity_MembersInjector implements MembersInjector<Purchase2026PlanListActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private Purchase2026PlanListActivity_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(Purchase2026PlanListActivity instance) {
    // The provider is read on each injection, so injecting two activities asks for two navigators.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<Purchase2026PlanListActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new Purchase2026PlanListActivity_MembersInjector(appNavigatorProvider);
  }

  /**
   * Assigns the field without any check, so a null navigator is stored as null. The field must not
   * be private for this same-package write to compile.
   */
  public static void injectAppNavigator(Purchase2026PlanListActivity instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
