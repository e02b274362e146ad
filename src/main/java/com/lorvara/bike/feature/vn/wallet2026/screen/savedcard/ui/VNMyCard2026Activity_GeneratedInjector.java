/*
 * Declares the call through which Hilt injects a VNMyCard2026Activity's dependencies.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui;

public interface VNMyCard2026Activity_GeneratedInjector {
  void injectVNMyCard2026Activity(VNMyCard2026Activity vNMyCard2026Activity);
}
