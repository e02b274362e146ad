/*
 * Sets an AppNavigator on a VNCheckoutActivity2026. injectMembers takes one value from the
 * provider per call and hands it to the static injectAppNavigator. Generated code can also call
 * injectAppNavigator directly with a value it already has.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNCheckoutActivity2026_MembersInjector implements MembersInjector<VNCheckoutActivity2026> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNCheckoutActivity2026_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNCheckoutActivity2026 instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNCheckoutActivity2026> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNCheckoutActivity2026_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(VNCheckoutActivity2026 instance,
      AppNavigator appNavigator) {
    // A plain field write, so appNavigator must stay visible to this package and must not be
    // final.
    instance.appNavigator = appNavigator;
  }
}
