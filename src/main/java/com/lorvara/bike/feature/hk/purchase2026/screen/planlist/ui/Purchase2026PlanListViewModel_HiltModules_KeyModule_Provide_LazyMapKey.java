/*
 * Holds the KeyModule map key as the view model's fully qualified class name, next to a field
 * typed as that class.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

public final class Purchase2026PlanListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static Purchase2026PlanListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListViewModel";
}
