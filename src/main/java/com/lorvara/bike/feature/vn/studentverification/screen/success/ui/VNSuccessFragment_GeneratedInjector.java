/*
 * Declares the Hilt entry point that injects dependencies into VNSuccessFragment.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.success.ui;

public interface VNSuccessFragment_GeneratedInjector {
  void injectVNSuccessFragment(VNSuccessFragment vNSuccessFragment);
}
