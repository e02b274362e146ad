/*
 * Declares the hook through which a component injects fields into HkShoppingDetailActivity.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui;

public interface HkShoppingDetailActivity_GeneratedInjector {
  void injectHkShoppingDetailActivity(HkShoppingDetailActivity hkShoppingDetailActivity);
}
