/*
 * Supplies HkAnnouncementLocalDataSource objects to the dependency graph: create wraps a
 * SharedPreferences provider, and each get call asks that provider for a value and passes it to
 * newInstance, which calls the constructor.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkAnnouncementLocalDataSource_Factory implements Factory<HkAnnouncementLocalDataSource> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private HkAnnouncementLocalDataSource_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public HkAnnouncementLocalDataSource get() {
    // Nothing is cached here, so every call builds a new data source; any sharing of the
    // preferences object depends on what the provider returns.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static HkAnnouncementLocalDataSource_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new HkAnnouncementLocalDataSource_Factory(sharedPreferencesProvider);
  }

  public static HkAnnouncementLocalDataSource newInstance(SharedPreferences sharedPreferences) {
    return new HkAnnouncementLocalDataSource(sharedPreferences);
  }
}
