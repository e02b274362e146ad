/*
 * Dagger factory that builds LocoApi from a SharedPreferences provider. get() pulls the
 * preferences from the provider on every call and passes them to newInstance, which constructs a
 * new LocoApi each time. create wraps a provider for later lookups, while newInstance serves
 * callers that already hold the preferences.
 */
package com.lorvara.bike.core.network;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocoApi_Factory implements Factory<LocoApi> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LocoApi_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LocoApi get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static LocoApi_Factory create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LocoApi_Factory(sharedPreferencesProvider);
  }

  public static LocoApi newInstance(SharedPreferences sharedPreferences) {
    return new LocoApi(sharedPreferences);
  }
}
