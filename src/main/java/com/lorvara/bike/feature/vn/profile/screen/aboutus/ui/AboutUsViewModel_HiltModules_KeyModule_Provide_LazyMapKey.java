package com.lorvara.bike.feature.vn.profile.screen.aboutus.ui;

/**
 * A utility class to help refer to a class as a map key without initializing the class.
 * 
 * This class contains the map key string that can be used for referring to this class when it is
 * needed for build time usages like component dependencies.
 */
public final class AboutUsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AboutUsViewModel keepFieldType;

  /**
   * Must equal AboutUsViewModel's fully qualified name and match the key string in the BindsModule
   * key class.
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.profile.screen.aboutus.ui.AboutUsViewModel";
}
