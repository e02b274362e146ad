/*
 * Holds the class name used as the lazy map key for the BindsModule entry, and keepFieldType keeps
 * the view model type referenced.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui;

public final class SearchDestinationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SearchDestinationViewModel keepFieldType;
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui.SearchDestinationViewModel";
}
