/*
 * Declares one method that supplies a VNCheckoutSuccessActivity instance with its dependencies.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.result.ui;

public interface VNCheckoutSuccessActivity_GeneratedInjector {
  void injectVNCheckoutSuccessActivity(VNCheckoutSuccessActivity vnCheckoutSuccessActivity);
}
