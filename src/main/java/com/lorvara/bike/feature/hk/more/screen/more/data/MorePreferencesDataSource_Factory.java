/*
 * Builds MorePreferencesDataSource objects for Dagger. The factory keeps the SharedPreferences
 * provider passed to create(), which is the only way to get a factory because the constructor is
 * private. Each get() asks that provider for a value and passes it to newInstance, which calls the
 * constructor.
 */
package com.lorvara.bike.feature.hk.more.screen.more.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MorePreferencesDataSource_Factory implements Factory<MorePreferencesDataSource> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private MorePreferencesDataSource_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MorePreferencesDataSource get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static MorePreferencesDataSource_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MorePreferencesDataSource_Factory(sharedPreferencesProvider);
  }

  public static MorePreferencesDataSource newInstance(SharedPreferences sharedPreferences) {
    return new MorePreferencesDataSource(sharedPreferences);
  }
}
