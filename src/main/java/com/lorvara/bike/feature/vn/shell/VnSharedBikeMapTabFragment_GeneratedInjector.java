/*
 * Declares a single method that injects a VnSharedBikeMapTabFragment's dependencies.
 */
package com.lorvara.bike.feature.vn.shell;

public interface VnSharedBikeMapTabFragment_GeneratedInjector {
  void injectVnSharedBikeMapTabFragment(VnSharedBikeMapTabFragment vnSharedBikeMapTabFragment);
}
