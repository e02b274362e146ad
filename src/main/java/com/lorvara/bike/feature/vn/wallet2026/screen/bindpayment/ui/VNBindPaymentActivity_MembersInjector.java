/*
 * Fills a VNBindPaymentActivity's appNavigator and sharedPreferences fields. injectMembers()
 * resolves each provider and writes the value straight into the field through the static helpers,
 * which rely on those fields being reachable from this package.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui;

import android.content.SharedPreferences;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNBindPaymentActivity_MembersInjector implements MembersInjector<VNBindPaymentActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private VNBindPaymentActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(VNBindPaymentActivity instance) {
    // The navigator is assigned before the preferences; both writes happen on every call,
    // replacing any earlier values.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static MembersInjector<VNBindPaymentActivity> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new VNBindPaymentActivity_MembersInjector(appNavigatorProvider, sharedPreferencesProvider);
  }

  public static void injectAppNavigator(VNBindPaymentActivity instance,
      AppNavigator appNavigator) {
    // Plain field write with no null check; a null from the provider leaves the field null.
    instance.appNavigator = appNavigator;
  }

  public static void injectSharedPreferences(VNBindPaymentActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
