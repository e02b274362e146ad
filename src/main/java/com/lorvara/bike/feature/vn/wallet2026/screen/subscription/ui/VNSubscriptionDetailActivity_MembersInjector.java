/*
 * Dagger members injector that fills the appNavigator field of a VNSubscriptionDetailActivity.
 * create wraps an AppNavigator provider, and injectMembers takes one navigator from it per call
 * and writes it through the static injectAppNavigator.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNSubscriptionDetailActivity_MembersInjector implements MembersInjector<VNSubscriptionDetailActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNSubscriptionDetailActivity_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNSubscriptionDetailActivity instance) {
    // The activity must already exist, since this sets a field on it rather than passing the
    // navigator to a constructor.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNSubscriptionDetailActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNSubscriptionDetailActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(VNSubscriptionDetailActivity instance,
      AppNavigator appNavigator) {
    // A direct field write: appNavigator must stay visible to this package, or this assignment
    // stops compiling.
    instance.appNavigator = appNavigator;
  }
}
