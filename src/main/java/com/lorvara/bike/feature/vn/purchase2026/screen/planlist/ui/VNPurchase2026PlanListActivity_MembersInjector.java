/*
 * Fills the plan list activity's injected appNavigator field. injectMembers takes an AppNavigator
 * from the provider and hands it to the static injectAppNavigator, which writes the field
 * directly.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNPurchase2026PlanListActivity_MembersInjector implements MembersInjector<VNPurchase2026PlanListActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNPurchase2026PlanListActivity_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  public static MembersInjector<VNPurchase2026PlanListActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNPurchase2026PlanListActivity_MembersInjector(appNavigatorProvider);
  }

  @Override
  public void injectMembers(VNPurchase2026PlanListActivity instance) {
    // The provider is called once per injection, so each activity receives whatever instance the
    // provider returns at that moment.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static void injectAppNavigator(VNPurchase2026PlanListActivity instance,
      AppNavigator appNavigator) {
    // Direct assignment requires the appNavigator field to be non-private and visible from this
    // package.
    instance.appNavigator = appNavigator;
  }
}
