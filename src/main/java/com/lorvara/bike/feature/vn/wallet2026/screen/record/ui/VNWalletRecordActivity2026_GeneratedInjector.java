/*
 * Declares the single method through which Hilt injects dependencies into a
 * VNWalletRecordActivity2026.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui;

public interface VNWalletRecordActivity2026_GeneratedInjector {
  void injectVNWalletRecordActivity2026(VNWalletRecordActivity2026 vNWalletRecordActivity2026);
}
