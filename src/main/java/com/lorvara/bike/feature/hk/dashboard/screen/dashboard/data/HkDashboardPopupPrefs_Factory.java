/*
 * Creates HkDashboardPopupPrefs objects backed by SharedPreferences: create stores a provider, and
 * get resolves it afresh and passes the result to newInstance.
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
public final class HkDashboardPopupPrefs_Factory implements Factory<HkDashboardPopupPrefs> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private HkDashboardPopupPrefs_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public HkDashboardPopupPrefs get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  // The constructor is private, so this is the only way to obtain the factory; there is no null
  // check on the provider, so a null only fails later, when get calls it.
  public static HkDashboardPopupPrefs_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new HkDashboardPopupPrefs_Factory(sharedPreferencesProvider);
  }

  public static HkDashboardPopupPrefs newInstance(SharedPreferences sharedPreferences) {
    return new HkDashboardPopupPrefs(sharedPreferences);
  }
}
