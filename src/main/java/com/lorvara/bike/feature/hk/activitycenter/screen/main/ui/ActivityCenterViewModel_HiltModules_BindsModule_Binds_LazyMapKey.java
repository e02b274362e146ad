/*
 * Holds the view model's class name as the string key for the binds-module map entry.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui;

public final class ActivityCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ActivityCenterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.activitycenter.screen.main.ui.ActivityCenterViewModel";
}
