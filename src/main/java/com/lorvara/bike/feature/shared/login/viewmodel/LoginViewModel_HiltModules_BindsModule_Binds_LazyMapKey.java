/*
 * Holds LoginViewModel's fully qualified name as a string, along with a static field typed to that
 * class.
 */
package com.lorvara.bike.feature.shared.login.viewmodel;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.shared.login.viewmodel.LoginViewModel";
}
