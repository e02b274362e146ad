/*
 * Holds the view model's fully qualified class name as the lazy class key of the BindsModule
 * entry, plus an unassigned field of that type.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui;

public final class VNBikingDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui.VNBikingDetailsViewModel";

  static com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui.VNBikingDetailsViewModel keepFieldType;
}
