/*
 * Declares the Hilt entry point that injects dependencies into VNOtpFragment.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.otp.ui;

public interface VNOtpFragment_GeneratedInjector {
  void injectVNOtpFragment(VNOtpFragment vNOtpFragment);
}
