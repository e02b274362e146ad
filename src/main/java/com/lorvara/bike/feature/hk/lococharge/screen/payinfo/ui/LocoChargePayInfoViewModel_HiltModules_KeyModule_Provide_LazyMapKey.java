/*
 * Holds the view model's class name as the lazy map key for KeyModule's flag entry.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui;

public final class LocoChargePayInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.LocoChargePayInfoViewModel" ;

  static LocoChargePayInfoViewModel keepFieldType;
}
