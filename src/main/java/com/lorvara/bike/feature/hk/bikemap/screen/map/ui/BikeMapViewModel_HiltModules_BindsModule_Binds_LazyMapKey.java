/*
 * Carries BikeMapViewModel's full class name as the string key for the binds-module map entry,
 * plus a field typed with that class.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui;

public final class BikeMapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BikeMapViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.bikemap.screen.map.ui.BikeMapViewModel";
}
