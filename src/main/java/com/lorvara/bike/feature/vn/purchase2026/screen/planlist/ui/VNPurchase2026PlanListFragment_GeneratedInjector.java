/*
 * Declares the entry point through which a Hilt component injects the plan list fragment's fields.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

public interface VNPurchase2026PlanListFragment_GeneratedInjector {
  void injectVNPurchase2026PlanListFragment(
      VNPurchase2026PlanListFragment vNPurchase2026PlanListFragment);
}
