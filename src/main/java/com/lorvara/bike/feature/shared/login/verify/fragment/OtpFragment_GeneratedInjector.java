/*
 * Declares the method Dagger calls to inject an OtpFragment's members.
 */
package com.lorvara.bike.feature.shared.login.verify.fragment;

public interface OtpFragment_GeneratedInjector {
  void injectOtpFragment(OtpFragment otpFragment);
}
