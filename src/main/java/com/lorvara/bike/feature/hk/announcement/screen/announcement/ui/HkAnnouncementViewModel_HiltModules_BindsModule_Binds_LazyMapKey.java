/*
 * Holds the fully qualified name of HkAnnouncementViewModel as the key name for the BindsModule
 * map entry.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui;

public final class HkAnnouncementViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.HkAnnouncementViewModel";

  static HkAnnouncementViewModel keepFieldType;
}
