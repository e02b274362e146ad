/*
 * Declares the single method that fills in the dependencies of a Purchase2026TopUpFragment
 * instance.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

public interface Purchase2026TopUpFragment_GeneratedInjector {
  void injectPurchase2026TopUpFragment(Purchase2026TopUpFragment purchase2026TopUpFragment);
}
