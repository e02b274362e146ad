/*
 * Declares the single method through which an AlipayHkWapActivity receives its injected members.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui;

public interface AlipayHkWapActivity_GeneratedInjector {
  void injectAlipayHkWapActivity(AlipayHkWapActivity alipayHkWapActivity);
}
