/*
 * Declares the one method the dependency graph calls to fill the injected fields of an
 * HkDashboardFragment.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui;

public interface HkDashboardFragment_GeneratedInjector {
  void injectHkDashboardFragment(HkDashboardFragment hkDashboardFragment);
}
