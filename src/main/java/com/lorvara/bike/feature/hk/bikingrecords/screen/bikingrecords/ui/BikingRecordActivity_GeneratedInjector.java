/*
 * Declares the single method through which a BikingRecordActivity receives its injected members.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui;

public interface BikingRecordActivity_GeneratedInjector {
  void injectBikingRecordActivity(BikingRecordActivity activity);
}
