/*
 * Hilt entry point through which a component injects a VNCheckoutActivity2026.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui;

public interface VNCheckoutActivity2026_GeneratedInjector {
  void injectVNCheckoutActivity2026(VNCheckoutActivity2026 vNCheckoutActivity2026);
}
