package com.lorvara.bike.feature.vn.bikemap;

/**
 * Member injector for {@link BikeMapActivity}.
 */
public interface BikeMapActivity_GeneratedInjector {
  /**
   * Fills in the injected members of the given activity instance.
   */
  void injectBikeMapActivity(BikeMapActivity bikeMapActivity);
}
