/*
 * Declares the hook through which the component injects a ChargeDetailsActivity instance.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui;

public interface ChargeDetailsActivity_GeneratedInjector {
  void injectChargeDetailsActivity(ChargeDetailsActivity chargeDetailsActivity);
}
