/*
 * Stores VNReferralViewModel's fully qualified class name, which serves as the lazy key of
 * KeyModule's map entry.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui;

public final class VNReferralViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui.VNReferralViewModel";

  static VNReferralViewModel keepFieldType;
}
