/*
 * Holds MoreViewModel's fully qualified name as the lazy class key for the BindsModule map entry,
 * and keepFieldType names the MoreViewModel type.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui;

public final class MoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MoreViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.more.screen.more.ui.MoreViewModel";
}
