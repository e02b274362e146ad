/*
 * Holds the BindsModule map key as the student view model's fully qualified class name, beside a
 * field typed as that class.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

public final class Purchase2026StudentPlanListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static Purchase2026StudentPlanListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026StudentPlanListViewModel";
}
