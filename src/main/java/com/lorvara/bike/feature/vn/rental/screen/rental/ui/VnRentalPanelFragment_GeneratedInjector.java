/*
 * Declares the method through which a component injects a VnRentalPanelFragment.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui;

public interface VnRentalPanelFragment_GeneratedInjector {
  void injectVnRentalPanelFragment(VnRentalPanelFragment vnRentalPanelFragment);
}
