/*
 * Declares the one method through which an AirwallexCardBindingActivity receives its injected
 * members.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui;

public interface AirwallexCardBindingActivity_GeneratedInjector {
  void injectAirwallexCardBindingActivity(
      AirwallexCardBindingActivity airwallexCardBindingActivity);
}
