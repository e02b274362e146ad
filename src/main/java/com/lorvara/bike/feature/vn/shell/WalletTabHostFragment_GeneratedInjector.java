/*
 * Declares a single method that injects a WalletTabHostFragment's dependencies.
 */
package com.lorvara.bike.feature.vn.shell;

public interface WalletTabHostFragment_GeneratedInjector {
  void injectWalletTabHostFragment(WalletTabHostFragment walletTabHostFragment);
}
