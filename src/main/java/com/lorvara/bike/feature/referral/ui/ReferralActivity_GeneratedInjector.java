/*
 * Declares the single hook through which a component injects a ReferralActivity's members.
 */
package com.lorvara.bike.feature.referral.ui;

public interface ReferralActivity_GeneratedInjector {
  void injectReferralActivity(ReferralActivity referralActivity);
}
