/*
 * Declares the single method that fills in the dependencies of a
 * Purchase2026StudentPlanListFragment instance.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

public interface Purchase2026StudentPlanListFragment_GeneratedInjector {
  void injectPurchase2026StudentPlanListFragment(
      Purchase2026StudentPlanListFragment purchase2026StudentPlanListFragment);
}
