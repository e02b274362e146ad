/*
 * Lets the dependency graph inject members into a given SparkPayWapActivity instance.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui;

public interface SparkPayWapActivity_GeneratedInjector {
  void injectSparkPayWapActivity(SparkPayWapActivity sparkPayWapActivity);
}
