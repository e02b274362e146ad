/*
 * Declares one method, taking a BikeMapTabFragment, for its members injection.
 */
package com.lorvara.bike.feature.hk.bikemap;

public interface BikeMapTabFragment_GeneratedInjector {
  void injectBikeMapTabFragment(BikeMapTabFragment bikeMapTabFragment);
}
