/*
 * Wraps a SharedPreferences provider into HkCheckoutRoutePrefsImpl for Dagger; each get resolves
 * the preferences and constructs a new prefs object through newInstance. The route controller and
 * tester eligibility factories elsewhere in this package take HkCheckoutRoutePrefs providers
 * rather than this implementation type directly.
 */
package com.lorvara.bike.navigation;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkCheckoutRoutePrefsImpl_Factory implements Factory<HkCheckoutRoutePrefsImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private HkCheckoutRoutePrefsImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public HkCheckoutRoutePrefsImpl get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static HkCheckoutRoutePrefsImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new HkCheckoutRoutePrefsImpl_Factory(sharedPreferencesProvider);
  }

  public static HkCheckoutRoutePrefsImpl newInstance(SharedPreferences sharedPreferences) {
    return new HkCheckoutRoutePrefsImpl(sharedPreferences);
  }
}
