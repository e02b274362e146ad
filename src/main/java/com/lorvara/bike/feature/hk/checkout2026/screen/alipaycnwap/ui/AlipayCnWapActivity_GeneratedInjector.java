/*
 * Declares the single method through which an AlipayCnWapActivity receives its injected members.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui;

public interface AlipayCnWapActivity_GeneratedInjector {
  void injectAlipayCnWapActivity(AlipayCnWapActivity alipayCnWapActivity);
}
