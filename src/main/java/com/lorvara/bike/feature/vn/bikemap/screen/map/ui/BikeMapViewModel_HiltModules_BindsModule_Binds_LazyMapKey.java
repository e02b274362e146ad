/*
 * Holds BikeMapViewModel's fully qualified name, the string form of BindsModule's lazy class key.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui;

public final class BikeMapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BikeMapViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.bikemap.screen.map.ui.BikeMapViewModel";
}
