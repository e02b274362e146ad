/*
 * Holds the class name string that keys the ViewModel's entry in the binds map.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

public final class VNPurchase2026StudentPlanListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VNPurchase2026StudentPlanListViewModel keepFieldType;

  /**
   * Must equal the ViewModel's fully qualified class name, or the key will not match.
   */
  public static String lazyClassKeyName =
      "com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026StudentPlanListViewModel";
}
