/*
 * Declares the method a component implements to inject a MapFragment's fields.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui;

public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
