/*
 * Declares the one method a component implements to inject a VnHomeFragment instance.
 */
package com.lorvara.bike.feature.vn.home;

public interface VnHomeFragment_GeneratedInjector {
  void injectVnHomeFragment(VnHomeFragment vnHomeFragment);
}
