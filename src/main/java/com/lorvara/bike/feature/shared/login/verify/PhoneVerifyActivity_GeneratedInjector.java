/*
 * Declares the method Dagger calls to inject a PhoneVerifyActivity's members.
 */
package com.lorvara.bike.feature.shared.login.verify;

public interface PhoneVerifyActivity_GeneratedInjector {
  void injectPhoneVerifyActivity(PhoneVerifyActivity phoneVerifyActivity);
}
