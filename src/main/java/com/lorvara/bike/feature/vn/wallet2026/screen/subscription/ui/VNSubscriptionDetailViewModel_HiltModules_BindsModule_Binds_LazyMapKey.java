/*
 * Supplies the VNSubscriptionDetailViewModel class name as a string, used as the lazy key for the
 * BindsModule map entry.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui;

public final class VNSubscriptionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VNSubscriptionDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui.VNSubscriptionDetailViewModel";
}
