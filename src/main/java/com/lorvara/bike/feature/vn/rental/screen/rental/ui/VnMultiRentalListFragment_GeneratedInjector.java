/*
 * Declares the method through which a component injects a VnMultiRentalListFragment.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui;

public interface VnMultiRentalListFragment_GeneratedInjector {
  void injectVnMultiRentalListFragment(VnMultiRentalListFragment vnMultiRentalListFragment);
}
