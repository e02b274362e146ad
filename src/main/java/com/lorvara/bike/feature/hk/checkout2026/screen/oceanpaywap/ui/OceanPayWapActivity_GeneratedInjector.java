/*
 * Lets the dependency graph inject members into a given OceanPayWapActivity instance.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui;

public interface OceanPayWapActivity_GeneratedInjector {
  void injectOceanPayWapActivity(OceanPayWapActivity oceanPayWapActivity);
}
