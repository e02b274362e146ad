/*
 * Declares the one injection entry point that fills a Wallet2026Activity's fields.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.main.ui;

public interface Wallet2026Activity_GeneratedInjector {
  void injectWallet2026Activity(Wallet2026Activity wallet2026Activity);
}
