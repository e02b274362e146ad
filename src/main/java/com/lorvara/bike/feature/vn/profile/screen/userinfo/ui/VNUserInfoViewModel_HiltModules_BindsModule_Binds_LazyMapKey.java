/*
 * Holds the class-name string for the lazy key of the ViewModel binding, plus a field typed as
 * VNUserInfoViewModel.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui;

public final class VNUserInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VNUserInfoViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.profile.screen.userinfo.ui.VNUserInfoViewModel";
}
