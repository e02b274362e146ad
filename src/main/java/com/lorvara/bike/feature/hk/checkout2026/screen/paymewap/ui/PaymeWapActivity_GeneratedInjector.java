/*
 * Lets the dependency graph inject members into a given PaymeWapActivity instance.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui;

public interface PaymeWapActivity_GeneratedInjector {
  void injectPaymeWapActivity(PaymeWapActivity paymeWapActivity);
}
