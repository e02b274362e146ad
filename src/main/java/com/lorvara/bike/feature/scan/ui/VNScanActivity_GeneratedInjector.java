/*
 * Declares the Hilt entry point that injects a VNScanActivity's fields.
 */
package com.lorvara.bike.feature.scan.ui;

public interface VNScanActivity_GeneratedInjector {
  void injectVNScanActivity(VNScanActivity vNScanActivity);
}
