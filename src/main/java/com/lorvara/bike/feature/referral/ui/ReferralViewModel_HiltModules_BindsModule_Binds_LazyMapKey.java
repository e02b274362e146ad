/*
 * Supplies the lazy map key name for the BindsModule entry and keeps a typed reference to
 * ReferralViewModel.
 */
package com.lorvara.bike.feature.referral.ui;

public final class ReferralViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static ReferralViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.referral.ui.ReferralViewModel";
}
