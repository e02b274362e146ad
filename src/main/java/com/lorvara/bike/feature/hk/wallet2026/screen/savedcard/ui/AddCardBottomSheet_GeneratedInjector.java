/*
 * Declares the one injection entry point for AddCardBottomSheet fields.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui;

public interface AddCardBottomSheet_GeneratedInjector {
  void injectAddCardBottomSheet(AddCardBottomSheet addCardBottomSheet);
}
