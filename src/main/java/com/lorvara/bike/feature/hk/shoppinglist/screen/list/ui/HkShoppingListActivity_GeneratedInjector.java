/*
 * Declares the hook through which a component injects fields into HkShoppingListActivity.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui;

public interface HkShoppingListActivity_GeneratedInjector {
  void injectHkShoppingListActivity(HkShoppingListActivity hkShoppingListActivity);
}
