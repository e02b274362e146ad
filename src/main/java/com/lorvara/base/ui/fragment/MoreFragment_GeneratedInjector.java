/*
 * Declares the single entry point that injects a MoreFragment instance.
 */
package com.lorvara.base.ui.fragment;

public interface MoreFragment_GeneratedInjector {
  void injectMoreFragment(MoreFragment moreFragment);
}
