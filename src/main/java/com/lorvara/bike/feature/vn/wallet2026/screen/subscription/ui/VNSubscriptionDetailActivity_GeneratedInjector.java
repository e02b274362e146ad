/*
 * Declares the call through which Hilt injects a VNSubscriptionDetailActivity's dependencies.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui;

public interface VNSubscriptionDetailActivity_GeneratedInjector {
  void injectVNSubscriptionDetailActivity(VNSubscriptionDetailActivity vNSubscriptionDetailActivity);
}
