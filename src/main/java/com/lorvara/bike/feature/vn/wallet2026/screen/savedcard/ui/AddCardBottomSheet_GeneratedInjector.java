/*
 * Declares the call through which Hilt injects an AddCardBottomSheet's dependencies.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui;

public interface AddCardBottomSheet_GeneratedInjector {
  void injectAddCardBottomSheet(AddCardBottomSheet addCardBottomSheet);
}
