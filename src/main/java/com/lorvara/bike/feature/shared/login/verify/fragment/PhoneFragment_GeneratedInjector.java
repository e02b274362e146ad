/*
 * Declares the method Dagger calls to inject a PhoneFragment's members.
 */
package com.lorvara.bike.feature.shared.login.verify.fragment;

public interface PhoneFragment_GeneratedInjector {
  void injectPhoneFragment(PhoneFragment phoneFragment);
}
