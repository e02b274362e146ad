package com.lorvara.bike.feature.hk.referral.screen.referral.ui;

/**
 * Generated injector for {@link ReferralActivity}.
 */
public interface ReferralActivity_GeneratedInjector {
  /**
   * Receives the activity whose injected members are to be filled.
   */
  void injectReferralActivity(ReferralActivity activity);
}
