/*
 * Hilt injection hook that fills the injected members of a GodTaxiCardBindingActivity.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui;

public interface GodTaxiCardBindingActivity_GeneratedInjector {
  void injectGodTaxiCardBindingActivity(GodTaxiCardBindingActivity godTaxiCardBindingActivity);
}
