/*
 * Declares the Hilt entry point that injects dependencies into VNEmailFormFragment.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.email.ui;

public interface VNEmailFormFragment_GeneratedInjector {
  void injectVNEmailFormFragment(VNEmailFormFragment vNEmailFormFragment);
}
