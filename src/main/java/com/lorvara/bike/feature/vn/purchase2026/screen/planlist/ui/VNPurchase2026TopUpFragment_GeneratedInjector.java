/*
 * Declares the injection entry point that fills a VNPurchase2026TopUpFragment's members.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

public interface VNPurchase2026TopUpFragment_GeneratedInjector {
  void injectVNPurchase2026TopUpFragment(VNPurchase2026TopUpFragment vnPurchase2026TopUpFragment);
}
