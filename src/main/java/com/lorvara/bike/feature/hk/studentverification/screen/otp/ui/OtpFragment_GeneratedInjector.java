/*
 * Declares a single method that injects dependencies into an OtpFragment.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.otp.ui;

public interface OtpFragment_GeneratedInjector {
  void injectOtpFragment(OtpFragment otpFragment);
}
