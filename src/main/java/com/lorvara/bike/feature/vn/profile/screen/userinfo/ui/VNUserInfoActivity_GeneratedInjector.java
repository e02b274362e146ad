/*
 * Declares the method through which the Hilt component injects the fields of a VNUserInfoActivity.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui;

public interface VNUserInfoActivity_GeneratedInjector {
  void injectVNUserInfoActivity(VNUserInfoActivity vNUserInfoActivity);
}
