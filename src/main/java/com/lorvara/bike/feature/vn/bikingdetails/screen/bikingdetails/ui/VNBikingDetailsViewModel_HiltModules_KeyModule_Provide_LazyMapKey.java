/*
 * Holds the same lazy class key name for the KeyModule entry, with an unassigned field of the view
 * model type.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui;

public final class VNBikingDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui.VNBikingDetailsViewModel";

  static com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui.VNBikingDetailsViewModel keepFieldType;
}
