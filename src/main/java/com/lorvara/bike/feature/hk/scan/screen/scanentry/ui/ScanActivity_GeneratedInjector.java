/*
 * Declares the hook that a component calls to inject dependencies into a ScanActivity.
 */
package com.lorvara.bike.feature.hk.scan.screen.scanentry.ui;

public interface ScanActivity_GeneratedInjector {
  void injectScanActivity(ScanActivity scanActivity);
}
