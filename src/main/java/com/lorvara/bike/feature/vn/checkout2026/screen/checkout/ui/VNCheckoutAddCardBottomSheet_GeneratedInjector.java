/*
 * Hilt entry point through which a component injects a VNCheckoutAddCardBottomSheet.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui;

public interface VNCheckoutAddCardBottomSheet_GeneratedInjector {
  void injectVNCheckoutAddCardBottomSheet(VNCheckoutAddCardBottomSheet vNCheckoutAddCardBottomSheet);
}
