/*
 * Holds the view model's class name, used as the lazy map key for the ViewModel binding.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui;

public final class LocoChargePayInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.LocoChargePayInfoViewModel" ;

  static LocoChargePayInfoViewModel keepFieldType;
}
