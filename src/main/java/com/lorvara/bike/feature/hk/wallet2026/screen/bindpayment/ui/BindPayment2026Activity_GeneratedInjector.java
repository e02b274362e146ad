/*
 * Declares one method that fills in the dependencies of a BindPayment2026Activity.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui;

public interface BindPayment2026Activity_GeneratedInjector {
  void injectBindPayment2026Activity(BindPayment2026Activity bindPayment2026Activity);
}
