/*
 * Supplies the view model's fully qualified class name as the string key for BindsModule's map
 * entry.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui;

public final class BikingSessionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionViewModel";

  static BikingSessionViewModel keepFieldType;
}
