/*
 * Declares a single method that injects dependencies into a SuccessFragment.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.success.ui;

public interface SuccessFragment_GeneratedInjector {
  void injectSuccessFragment(SuccessFragment successFragment);
}
