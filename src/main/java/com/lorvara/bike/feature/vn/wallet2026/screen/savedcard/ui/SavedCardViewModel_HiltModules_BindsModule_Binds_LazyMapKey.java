/*
 * Supplies the SavedCardViewModel class name as a plain string, used as the lazy key for the
 * BindsModule map entry.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui;

public final class SavedCardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SavedCardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui.SavedCardViewModel";
}
