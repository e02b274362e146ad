/*
 * Builds HkMyCreditScoreDataSource objects for Dagger from a SharedPreferences provider, which is
 * read each time get() runs and passed to the constructor through newInstance.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkMyCreditScoreDataSource_Factory implements Factory<HkMyCreditScoreDataSource> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private HkMyCreditScoreDataSource_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public HkMyCreditScoreDataSource get() {
    // Returns a new data source per call; the SharedPreferences object comes from the provider, so
    // whether it is shared follows that provider's scope.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static HkMyCreditScoreDataSource_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new HkMyCreditScoreDataSource_Factory(sharedPreferencesProvider);
  }

  public static HkMyCreditScoreDataSource newInstance(SharedPreferences sharedPreferences) {
    return new HkMyCreditScoreDataSource(sharedPreferences);
  }
}
