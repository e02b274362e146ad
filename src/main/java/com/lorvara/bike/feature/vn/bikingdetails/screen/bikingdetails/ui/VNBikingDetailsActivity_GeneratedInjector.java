/*
 * Declares the method Hilt uses to inject the members of a VNBikingDetailsActivity.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui;

public interface VNBikingDetailsActivity_GeneratedInjector {
  void injectVNBikingDetailsActivity(VNBikingDetailsActivity vNBikingDetailsActivity);
}
