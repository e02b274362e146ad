/*
 * Hilt injection hook that fills the injected members of a GodTaxiHandoffActivity.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.handoff.ui;

public interface GodTaxiHandoffActivity_GeneratedInjector {
  void injectGodTaxiHandoffActivity(GodTaxiHandoffActivity godTaxiHandoffActivity);
}
