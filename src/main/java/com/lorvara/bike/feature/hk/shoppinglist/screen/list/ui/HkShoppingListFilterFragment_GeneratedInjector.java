/*
 * Declares the hook through which a component injects fields into HkShoppingListFilterFragment.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui;

public interface HkShoppingListFilterFragment_GeneratedInjector {
  void injectHkShoppingListFilterFragment(HkShoppingListFilterFragment hkShoppingListFilterFragment);
}
