/*
 * Holds the class name, as a string, that the provide method's lazy map key refers to.
 */
package com.lorvara.bike.feature.shared.splash;

public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SplashViewModel keepFieldType;
  public static String lazyClassKeyName = "com.lorvara.bike.feature.shared.splash.SplashViewModel";
}
