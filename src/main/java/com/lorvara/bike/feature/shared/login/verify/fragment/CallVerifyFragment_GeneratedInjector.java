/*
 * Declares the method Dagger calls to inject a CallVerifyFragment's members.
 */
package com.lorvara.bike.feature.shared.login.verify.fragment;

public interface CallVerifyFragment_GeneratedInjector {
  void injectCallVerifyFragment(CallVerifyFragment callVerifyFragment);
}
