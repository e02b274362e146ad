/*
 * Declares the hook that injects dependencies into a MapFragment.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui;

public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
