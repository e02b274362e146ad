/*
 * Holds the fully qualified VnMainViewModel class name, which is paired with the lazy key of the
 * BindsModule map entry.
 */
package com.lorvara.bike.feature.vn.shell;

public final class VnMainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VnMainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.vn.shell.VnMainViewModel";
}
