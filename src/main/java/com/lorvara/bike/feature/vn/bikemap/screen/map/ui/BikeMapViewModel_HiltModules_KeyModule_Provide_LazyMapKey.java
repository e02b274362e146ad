/*
 * Holds BikeMapViewModel's fully qualified name, the string form of KeyModule's lazy class key.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui;

public final class BikeMapViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BikeMapViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.bikemap.screen.map.ui.BikeMapViewModel";
}
