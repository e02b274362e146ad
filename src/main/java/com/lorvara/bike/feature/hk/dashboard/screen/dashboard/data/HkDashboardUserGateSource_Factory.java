/*
 * Supplies HkDashboardUserGateSource with the SharedPreferences it needs: create captures a
 * provider, and get resolves it and delegates to newInstance, which only calls the constructor.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class HkDashboardUserGateSource_Factory implements Factory<HkDashboardUserGateSource> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private HkDashboardUserGateSource_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public HkDashboardUserGateSource get() {
    // Nothing is cached here: two get calls build two separate gate sources, though they may share
    // one SharedPreferences if the provider returns the same one.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static HkDashboardUserGateSource_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new HkDashboardUserGateSource_Factory(sharedPreferencesProvider);
  }

  public static HkDashboardUserGateSource newInstance(SharedPreferences sharedPreferences) {
    return new HkDashboardUserGateSource(sharedPreferences);
  }
}
