/*
 * Builds HkDashboardLocalDataSource objects for the Dagger graph: create wraps a SharedPreferences
 * provider, and each get call pulls a SharedPreferences from it and hands it to newInstance, which
 * calls the constructor.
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
public final class HkDashboardLocalDataSource_Factory implements Factory<HkDashboardLocalDataSource> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private HkDashboardLocalDataSource_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public HkDashboardLocalDataSource get() {
    // The provider is asked on every call, so whether instances are shared depends on how that
    // provider is scoped, not on this factory.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static HkDashboardLocalDataSource_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new HkDashboardLocalDataSource_Factory(sharedPreferencesProvider);
  }

  public static HkDashboardLocalDataSource newInstance(SharedPreferences sharedPreferences) {
    return new HkDashboardLocalDataSource(sharedPreferences);
  }
}
