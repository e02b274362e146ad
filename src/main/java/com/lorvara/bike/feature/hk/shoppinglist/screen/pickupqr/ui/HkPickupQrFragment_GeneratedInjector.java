/*
 * Declares the single method that takes an HkPickupQrFragment for member injection.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui;

public interface HkPickupQrFragment_GeneratedInjector {
  void injectHkPickupQrFragment(HkPickupQrFragment hkPickupQrFragment);
}
