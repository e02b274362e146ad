/*
 * Stores VNReferralViewModel's fully qualified class name, which serves as the lazy key of
 * BindsModule's map entry.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui;

public final class VNReferralViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui.VNReferralViewModel";

  static VNReferralViewModel keepFieldType;
}
