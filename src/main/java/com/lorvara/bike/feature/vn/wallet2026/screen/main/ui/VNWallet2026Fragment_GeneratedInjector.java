/*
 * Declares the single method through which Hilt injects dependencies into a VNWallet2026Fragment.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui;

public interface VNWallet2026Fragment_GeneratedInjector {
  void injectVNWallet2026Fragment(VNWallet2026Fragment vNWallet2026Fragment);
}
