/*
 * Declares one method that supplies a VNCheckoutWapWebViewActivity instance with its dependencies.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui;

public interface VNCheckoutWapWebViewActivity_GeneratedInjector {
  void injectVNCheckoutWapWebViewActivity(VNCheckoutWapWebViewActivity vnCheckoutWapWebViewActivity);
}
