/*
 * Holds the fully qualified name of HkAnnouncementViewModel as the key name for the KeyModule map
 * entry.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui;

public final class HkAnnouncementViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.HkAnnouncementViewModel";

  static HkAnnouncementViewModel keepFieldType;
}
