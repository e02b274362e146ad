/*
 * Fills three fields of an HkDashboardFragment: a navigator, an entry coordinator and a banner ad
 * provider. create stores one provider per field. injectMembers resolves each provider and writes
 * the result through the matching static inject method, which assigns the field directly, so those
 * fields cannot be private. The static methods can also be called on their own to set a single
 * field.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui;

import com.lorvara.bike.core.utils.ads.HkDashboardBannerAdProvider;
import com.lorvara.core.navigation.AppNavigator;
import com.lorvara.core.navigation.HkMainEntryCoordinator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class HkDashboardFragment_MembersInjector implements MembersInjector<HkDashboardFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<HkMainEntryCoordinator> entryCoordinatorProvider;

  private final Provider<HkDashboardBannerAdProvider> adProvider;

  private HkDashboardFragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<HkMainEntryCoordinator> entryCoordinatorProvider,
      Provider<HkDashboardBannerAdProvider> adProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.entryCoordinatorProvider = entryCoordinatorProvider;
    this.adProvider = adProvider;
  }

  @Override
  public void injectMembers(HkDashboardFragment instance) {
    // The order is navigator, coordinator, then ads. Each provider is asked once per call, so
    // injecting the same fragment twice replaces all three values.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectEntryCoordinator(instance, entryCoordinatorProvider.get());
    injectAdProvider(instance, adProvider.get());
  }

  public static MembersInjector<HkDashboardFragment> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<HkMainEntryCoordinator> entryCoordinatorProvider,
      Provider<HkDashboardBannerAdProvider> adProvider) {
    return new HkDashboardFragment_MembersInjector(appNavigatorProvider, entryCoordinatorProvider, adProvider);
  }

  public static void injectAppNavigator(HkDashboardFragment instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectEntryCoordinator(HkDashboardFragment instance,
      HkMainEntryCoordinator entryCoordinator) {
    instance.entryCoordinator = entryCoordinator;
  }

  // The parameter has the same name as the provider field, but here it is the resolved object, not
  // a Provider.
  public static void injectAdProvider(HkDashboardFragment instance, HkDashboardBannerAdProvider adProvider) {
    instance.adProvider = adProvider;
  }
}
