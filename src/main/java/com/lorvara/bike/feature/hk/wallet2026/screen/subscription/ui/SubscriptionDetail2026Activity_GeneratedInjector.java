/*
 * Declares the single hook through which a SubscriptionDetail2026Activity gets its fields
 * injected.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui;

public interface SubscriptionDetail2026Activity_GeneratedInjector {
  void injectSubscriptionDetail2026Activity(SubscriptionDetail2026Activity subscriptionDetail2026Activity);
}
