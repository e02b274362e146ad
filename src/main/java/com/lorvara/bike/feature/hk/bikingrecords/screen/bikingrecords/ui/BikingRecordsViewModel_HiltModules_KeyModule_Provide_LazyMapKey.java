/*
 * Names the view model class as the lazy key of the KeyModule entry; keepFieldType keeps that type
 * referenced.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui;

public final class BikingRecordsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BikingRecordsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.BikingRecordsViewModel";
}
