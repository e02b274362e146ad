/*
 * Supplies the SavedCardViewModel class name as a string key for the KeyModule entry, matching the
 * BindsModule key.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui;

public final class SavedCardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SavedCardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui.SavedCardViewModel";
}
