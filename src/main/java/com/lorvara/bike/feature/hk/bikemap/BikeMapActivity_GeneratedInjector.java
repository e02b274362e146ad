/*
 * Declares one method, taking a BikeMapActivity, for members injection.
 */
package com.lorvara.bike.feature.hk.bikemap;

public interface BikeMapActivity_GeneratedInjector {
  void injectBikeMapActivity(BikeMapActivity bikeMapActivity);
}
