/*
 * Supplies the VNSubscriptionDetailViewModel class name as a string key for the KeyModule entry,
 * matching the BindsModule key.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui;

public final class VNSubscriptionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VNSubscriptionDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui.VNSubscriptionDetailViewModel";
}
