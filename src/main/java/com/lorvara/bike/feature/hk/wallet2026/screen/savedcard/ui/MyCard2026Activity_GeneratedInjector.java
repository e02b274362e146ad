/*
 * Declares the one injection entry point for MyCard2026Activity fields.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui;

public interface MyCard2026Activity_GeneratedInjector {
  void injectMyCard2026Activity(MyCard2026Activity myCard2026Activity);
}
