/*
 * Declares the method through which a component injects a VNPowerBankDetailsActivity.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui;

public interface VNPowerBankDetailsActivity_GeneratedInjector {
  void injectVNPowerBankDetailsActivity(VNPowerBankDetailsActivity vNPowerBankDetailsActivity);
}
