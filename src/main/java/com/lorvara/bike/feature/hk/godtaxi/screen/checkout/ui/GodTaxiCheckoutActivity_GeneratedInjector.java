/*
 * Hilt injection hook that fills the injected members of a GodTaxiCheckoutActivity.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui;

public interface GodTaxiCheckoutActivity_GeneratedInjector {
  void injectGodTaxiCheckoutActivity(GodTaxiCheckoutActivity godTaxiCheckoutActivity);
}
