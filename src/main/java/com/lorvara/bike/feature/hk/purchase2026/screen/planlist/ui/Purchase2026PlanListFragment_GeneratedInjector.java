/*
 * Declares the single method that fills in the dependencies of a Purchase2026PlanListFragment
 * instance.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

public interface Purchase2026PlanListFragment_GeneratedInjector {
  void injectPurchase2026PlanListFragment(Purchase2026PlanListFragment purchase2026PlanListFragment);
}
