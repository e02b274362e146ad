/*
 * Records, as a string, the class name behind the BindsModule map key, plus a field typed to that
 * class.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui;

public final class HkDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui.HkDashboardViewModel";

  static HkDashboardViewModel keepFieldType;
}
