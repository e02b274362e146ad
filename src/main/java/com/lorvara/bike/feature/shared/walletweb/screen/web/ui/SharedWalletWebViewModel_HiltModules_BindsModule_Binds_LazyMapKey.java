/*
 * Holds the ViewModel's fully qualified name as a string key for the binds entry, next to a static
 * field typed to the ViewModel that is never assigned here.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui;

@SuppressWarnings("deprecation")
public final class SharedWalletWebViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.shared.walletweb.screen.web.ui.SharedWalletWebViewModel";

  static SharedWalletWebViewModel keepFieldType;
}
