/*
 * Declares the entry point the component uses to inject SharedWalletWebActivity's fields.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui;

public interface SharedWalletWebActivity_GeneratedInjector {
  void injectSharedWalletWebActivity(SharedWalletWebActivity sharedWalletWebActivity);
}
