/*
 * Holds MoreViewModel's fully qualified name as the lazy class key for the KeyModule map entry,
 * and keepFieldType names the MoreViewModel type.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui;

public final class MoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MoreViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.more.screen.more.ui.MoreViewModel";
}
