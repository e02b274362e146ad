/*
 * Fills a BindPayment2026Activity's appNavigator and sharedPreferences fields after the activity
 * exists, taking each value from its provider at injection time. injectMembers sets the navigator
 * first and then the preferences. The two static setters let a caller assign one field on its own.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui;

import android.content.SharedPreferences;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BindPayment2026Activity_MembersInjector implements MembersInjector<BindPayment2026Activity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private BindPayment2026Activity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(BindPayment2026Activity instance) {
    // Fields are assigned directly rather than through a constructor, so the activity's fields
    // must not be private and receive these values only once injectMembers has run.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Returns the interface type, so callers see only injectMembers.
   */
  public static MembersInjector<BindPayment2026Activity> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BindPayment2026Activity_MembersInjector(appNavigatorProvider, sharedPreferencesProvider);
  }

  public static void injectAppNavigator(BindPayment2026Activity instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectSharedPreferences(BindPayment2026Activity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
