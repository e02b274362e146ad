/*
 * Stores the string form of the BindsModule map key, next to a field typed as
 * BikingDetailsViewModel.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.ui;

public final class BikingDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.biking.screen.bikingDetails.ui.BikingDetailsViewModel";

  static BikingDetailsViewModel keepFieldType;
}
