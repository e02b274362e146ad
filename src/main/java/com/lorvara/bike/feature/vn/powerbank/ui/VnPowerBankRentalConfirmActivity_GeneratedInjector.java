/*
 * Declares one method that injects the fields of a VnPowerBankRentalConfirmActivity passed to it.
 */
package com.lorvara.bike.feature.vn.powerbank.ui;

public interface VnPowerBankRentalConfirmActivity_GeneratedInjector {
  void injectVnPowerBankRentalConfirmActivity(
      VnPowerBankRentalConfirmActivity vnPowerBankRentalConfirmActivity);
}
