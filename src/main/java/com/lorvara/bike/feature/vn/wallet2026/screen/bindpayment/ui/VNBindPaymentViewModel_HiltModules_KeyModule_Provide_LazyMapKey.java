/*
 * Counterpart of the BindsModule key holder, giving the KeyModule entry the same fully qualified
 * view-model class name.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui;

public final class VNBindPaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VNBindPaymentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui.VNBindPaymentViewModel";
}
