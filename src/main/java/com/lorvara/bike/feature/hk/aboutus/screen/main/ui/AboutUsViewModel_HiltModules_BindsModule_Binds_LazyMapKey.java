/*
 * Holds AboutUsViewModel's fully qualified name as a string, matching the lazy class key used on
 * the binds entry.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui;

public final class AboutUsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.aboutus.screen.main.ui.AboutUsViewModel";

  /**
   * Never assigned here; it exists only through its declared type.
   */
  static AboutUsViewModel keepFieldType;
}
