/*
 * Declares the entry point through which a Hilt component injects the student plan list fragment's
 * fields.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

public interface VNPurchase2026StudentPlanListFragment_GeneratedInjector {
  void injectVNPurchase2026StudentPlanListFragment(
      VNPurchase2026StudentPlanListFragment vNPurchase2026StudentPlanListFragment);
}
