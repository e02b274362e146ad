/*
 * Declares the entry point through which a Hilt component injects the plan list activity's fields.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

public interface VNPurchase2026PlanListActivity_GeneratedInjector {
  void injectVNPurchase2026PlanListActivity(
      VNPurchase2026PlanListActivity vNPurchase2026PlanListActivity);
}
