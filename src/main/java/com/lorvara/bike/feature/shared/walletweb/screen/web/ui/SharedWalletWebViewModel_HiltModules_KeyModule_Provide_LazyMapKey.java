/*
 * Holds the ViewModel's fully qualified name as a string key for the KeyModule entry, plus a
 * ViewModel-typed static field that stays null.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui;

@SuppressWarnings("deprecation")
public final class SharedWalletWebViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.shared.walletweb.screen.web.ui.SharedWalletWebViewModel";

  static SharedWalletWebViewModel keepFieldType;
}
