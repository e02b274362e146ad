/*
 * Fills the appNavigator field of a VNWalletRecordActivity2026. injectMembers gets an AppNavigator
 * from the held provider and writes it through the static injectAppNavigator, which can also be
 * called directly with a navigator already in hand.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNWalletRecordActivity2026_MembersInjector implements MembersInjector<VNWalletRecordActivity2026> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNWalletRecordActivity2026_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNWalletRecordActivity2026 instance) {
    // Queries the provider on each call, so each activity passed in gets whatever instance the
    // provider returns at that time.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNWalletRecordActivity2026> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNWalletRecordActivity2026_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(VNWalletRecordActivity2026 instance,
      AppNavigator appNavigator) {
    // This is a direct field write from another class, so appNavigator must stay non-private and
    // the activity must stay in this package.
    instance.appNavigator = appNavigator;
  }
}
