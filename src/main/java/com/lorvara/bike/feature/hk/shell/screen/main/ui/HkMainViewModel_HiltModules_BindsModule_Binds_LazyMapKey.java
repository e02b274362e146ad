package com.lorvara.bike.feature.hk.shell.screen.main.ui;

public final class HkMainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Provides a key to map bindings, where the key's type is only accessible at runtime.
   */
  static HkMainViewModel keepFieldType = null;

  /**
   * This must equal HkMainViewModel's fully qualified name, so update it if the class moves.
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainViewModel";
}
