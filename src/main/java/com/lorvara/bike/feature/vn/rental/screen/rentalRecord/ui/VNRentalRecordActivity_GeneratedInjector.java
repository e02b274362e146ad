/*
 * Declares the entry point the dependency graph uses to inject a VNRentalRecordActivity's fields.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui;

public interface VNRentalRecordActivity_GeneratedInjector {
  void injectVNRentalRecordActivity(VNRentalRecordActivity vNRentalRecordActivity);
}
