/*
 * Declares the entry point that fills a LocoChargePayInfoActivity's injected members.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui;

public interface LocoChargePayInfoActivity_GeneratedInjector {
  void injectLocoChargePayInfoActivity(LocoChargePayInfoActivity locoChargePayInfoActivity);
}
