/*
 * Keeps the view model's fully qualified name as a string map key.
 */
package com.lorvara.bike.feature.vn.home;

public final class VnHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.home.VnHomeViewModel";

  static VnHomeViewModel keepFieldType;
}
