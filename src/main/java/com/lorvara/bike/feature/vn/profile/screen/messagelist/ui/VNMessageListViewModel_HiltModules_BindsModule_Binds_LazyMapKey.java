/*
 * Holds the class-name string that stands for the lazy key of the ViewModel binding, plus a field
 * typed as VNMessageListViewModel.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.ui;

public final class VNMessageListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VNMessageListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.profile.screen.messagelist.ui.VNMessageListViewModel";
}
