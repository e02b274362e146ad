/*
 * Keeps the PowerBankRentalRecordViewModel type referenced and holds its fully qualified name as
 * the class key for the KeyModule map entry.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui;

public final class PowerBankRentalRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PowerBankRentalRecordViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.PowerBankRentalRecordViewModel";
}
