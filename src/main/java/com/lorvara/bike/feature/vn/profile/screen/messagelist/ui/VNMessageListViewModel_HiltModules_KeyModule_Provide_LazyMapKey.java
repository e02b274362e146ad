/*
 * Holds the class-name string for the lazy key of the Boolean map entry, plus a field typed as
 * VNMessageListViewModel.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.ui;

public final class VNMessageListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VNMessageListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.profile.screen.messagelist.ui.VNMessageListViewModel";
}
