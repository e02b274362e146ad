/*
 * Declares the one method through which a Checkout2026Activity receives its injected members.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui;

public interface Checkout2026Activity_GeneratedInjector {
  void injectCheckout2026Activity(Checkout2026Activity checkout2026Activity);
}
