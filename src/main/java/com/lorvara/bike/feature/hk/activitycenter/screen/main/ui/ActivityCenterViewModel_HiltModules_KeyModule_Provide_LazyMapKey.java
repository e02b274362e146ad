/*
 * Holds the view model's class name as the string key for the key-module map entry.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui;

public final class ActivityCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ActivityCenterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.activitycenter.screen.main.ui.ActivityCenterViewModel";
}
