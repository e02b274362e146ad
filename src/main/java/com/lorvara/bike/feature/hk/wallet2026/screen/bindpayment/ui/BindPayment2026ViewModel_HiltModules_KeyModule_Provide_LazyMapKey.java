/*
 * Uses the same string key as the BindsModule holder, so both map entries for this view model
 * share one class name.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui;

public final class BindPayment2026ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BindPayment2026ViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui.BindPayment2026ViewModel";
}
