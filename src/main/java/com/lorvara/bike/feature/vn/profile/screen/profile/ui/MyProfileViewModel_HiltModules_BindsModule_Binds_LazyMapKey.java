/*
 * Holds the class-name string for the lazy key of the ViewModel binding, plus a field typed as
 * MyProfileViewModel.
 */
package com.lorvara.bike.feature.vn.profile.screen.profile.ui;

public final class MyProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MyProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.profile.screen.profile.ui.MyProfileViewModel";
}
