/*
 * Carries the view model's class name as the string key for KeyModule's map entry.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui;

public final class BikingSessionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionViewModel";

  static BikingSessionViewModel keepFieldType;
}
