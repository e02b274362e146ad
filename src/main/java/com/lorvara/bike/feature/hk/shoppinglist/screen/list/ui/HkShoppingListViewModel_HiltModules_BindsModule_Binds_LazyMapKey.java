/*
 * Stores the fully qualified view model name used as the lazy class key, and keepFieldType keeps
 * that type referenced.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui;

public final class HkShoppingListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.HkShoppingListViewModel";

  static HkShoppingListViewModel keepFieldType;
}
