/*
 * Declares a single method for injecting a BikingControlPanelFragment instance's dependencies.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.fragment;

public interface BikingControlPanelFragment_GeneratedInjector {
  void injectBikingControlPanelFragment(BikingControlPanelFragment bikingControlPanelFragment);
}
