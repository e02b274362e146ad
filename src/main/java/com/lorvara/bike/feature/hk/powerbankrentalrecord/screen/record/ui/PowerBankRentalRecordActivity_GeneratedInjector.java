/*
 * Declares the hook through which the component injects a PowerBankRentalRecordActivity instance.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui;

public interface PowerBankRentalRecordActivity_GeneratedInjector {
  void injectPowerBankRentalRecordActivity(PowerBankRentalRecordActivity powerBankRentalRecordActivity);
}
