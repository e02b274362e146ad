/*
 * Supplies the string map key for KeyModule's marker entry, while the typed field keeps the view
 * model class referenced.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui;

public final class OceanPayWapViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui.OceanPayWapViewModel";

  static OceanPayWapViewModel keepFieldType;
}
