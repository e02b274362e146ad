/*
 * Declares the one method that injects dependencies into a VNReferralActivity.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui;

public interface VNReferralActivity_GeneratedInjector {
  void injectVNReferralActivity(VNReferralActivity vnReferralActivity);
}
