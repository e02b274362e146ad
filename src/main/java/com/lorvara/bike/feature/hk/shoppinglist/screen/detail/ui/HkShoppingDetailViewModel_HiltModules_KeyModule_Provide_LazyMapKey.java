/*
 * Stores the same lazy class key name as the binds entry, here for KeyModule's boolean map entry.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui;

public final class HkShoppingDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.HkShoppingDetailViewModel";

  static HkShoppingDetailViewModel keepFieldType;
}
