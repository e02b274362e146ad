/*
 * Declares the one injection entry point for WalletRecordActivity2026 fields.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.record.ui;

public interface WalletRecordActivity2026_GeneratedInjector {
  void injectWalletRecordActivity2026(WalletRecordActivity2026 walletRecordActivity2026);
}
