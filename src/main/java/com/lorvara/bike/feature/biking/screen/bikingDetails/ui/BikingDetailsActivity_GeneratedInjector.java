/*
 * Declares the single hook that injects a BikingDetailsActivity's dependencies.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.ui;

public interface BikingDetailsActivity_GeneratedInjector {
  void injectBikingDetailsActivity(BikingDetailsActivity bikingDetailsActivity);
}
