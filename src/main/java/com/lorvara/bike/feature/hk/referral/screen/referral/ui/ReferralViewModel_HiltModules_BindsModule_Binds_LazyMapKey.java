package com.lorvara.bike.feature.hk.referral.screen.referral.ui;

/**
 * Holds the class name used as the lazy map key of {@link ReferralViewModel_HiltModules.BindsModule}.
 */
public final class ReferralViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal ReferralViewModel's fully qualified name. The field below carries only its type.
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.referral.screen.referral.ui.ReferralViewModel";

  static ReferralViewModel keepFieldType;
}
