/*
 * Holds the plan list view model's fully qualified class name, which the BindsModule map entry
 * uses as its lazy class key.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

public final class VNPurchase2026PlanListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VNPurchase2026PlanListViewModel keepFieldType;

  public static String lazyClassKeyName =  "com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026PlanListViewModel";
}
