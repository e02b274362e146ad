/*
 * Keeps the ChargeDetailsViewModel type referenced and holds its fully qualified name as the class
 * key for the BindsModule map entry.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui;

public final class ChargeDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChargeDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui.ChargeDetailsViewModel";
}
