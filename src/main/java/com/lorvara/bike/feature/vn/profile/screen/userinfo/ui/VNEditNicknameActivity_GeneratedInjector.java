/*
 * Declares the method through which the Hilt component injects the fields of a
 * VNEditNicknameActivity.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui;

public interface VNEditNicknameActivity_GeneratedInjector {
  void injectVNEditNicknameActivity(VNEditNicknameActivity vNEditNicknameActivity);
}
