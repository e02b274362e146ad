/*
 * Declares one method that takes a MainActivity instance to act on.
 */
package com.lorvara.base.ui.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
