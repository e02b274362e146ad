/*
 * Fills the student plan list fragment's injected appNavigator field. injectMembers takes an
 * AppNavigator from the provider and passes it to the static injectAppNavigator, which assigns the
 * field directly, with no other work done.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNPurchase2026StudentPlanListFragment_MembersInjector implements MembersInjector<VNPurchase2026StudentPlanListFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNPurchase2026StudentPlanListFragment_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  public static MembersInjector<VNPurchase2026StudentPlanListFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNPurchase2026StudentPlanListFragment_MembersInjector(appNavigatorProvider);
  }

  @Override
  public void injectMembers(VNPurchase2026StudentPlanListFragment instance) {
    // Each injection asks the provider again instead of reusing an earlier navigator.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static void injectAppNavigator(VNPurchase2026StudentPlanListFragment instance,
      AppNavigator appNavigator) {
    // Direct assignment requires the appNavigator field to be non-private and visible from this
    // package.
    instance.appNavigator = appNavigator;
  }
}
