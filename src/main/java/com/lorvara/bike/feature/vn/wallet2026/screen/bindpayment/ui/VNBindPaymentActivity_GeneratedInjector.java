/*
 * Declares the entry point a component uses to inject a VNBindPaymentActivity.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui;

public interface VNBindPaymentActivity_GeneratedInjector {
  void injectVNBindPaymentActivity(VNBindPaymentActivity vNBindPaymentActivity);
}
