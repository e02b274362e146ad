/*
 * Holds the class-name string for the lazy key of the ViewModel binding, plus a field typed as
 * VNEditNicknameViewModel.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui;

public final class VNEditNicknameViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VNEditNicknameViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.profile.screen.userinfo.ui.VNEditNicknameViewModel";
}
