/*
 * Declares the single method that fills in the dependencies of a Purchase2026PlanListActivity
 * instance.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

public interface Purchase2026PlanListActivity_GeneratedInjector {
  void injectPurchase2026PlanListActivity(
      Purchase2026PlanListActivity purchase2026PlanListActivity);
}
