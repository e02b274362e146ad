/*
 * Declares the hook through which a component injects fields into a MoreFragment.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui;

public interface MoreFragment_GeneratedInjector {
  void injectMoreFragment(MoreFragment moreFragment);
}
