/*
 * Fills two fields of AboutUsActivity from providers. create stores a navigator provider and a
 * checkout route launcher provider. injectMembers then fetches one value from each provider and
 * assigns it through the static inject methods. Those static methods can also be called directly
 * to set a single field on an existing instance.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui;

import com.lorvara.core.navigation.AppNavigator;
import com.lorvara.core.navigation.HkCheckoutRouteSettingsLauncher;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AboutUsActivity_MembersInjector implements MembersInjector<AboutUsActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<HkCheckoutRouteSettingsLauncher> hkCheckoutRouteLauncherProvider;

  private AboutUsActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<HkCheckoutRouteSettingsLauncher> hkCheckoutRouteLauncherProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.hkCheckoutRouteLauncherProvider = hkCheckoutRouteLauncherProvider;
  }

  @Override
  public void injectMembers(AboutUsActivity instance) {
    // Each injectMembers call invokes get on both providers, so whether the activity receives a
    // shared or a fresh object depends on what those providers return.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectHkCheckoutRouteLauncher(instance, hkCheckoutRouteLauncherProvider.get());
  }

  public static MembersInjector<AboutUsActivity> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<HkCheckoutRouteSettingsLauncher> hkCheckoutRouteLauncherProvider) {
    return new AboutUsActivity_MembersInjector(appNavigatorProvider, hkCheckoutRouteLauncherProvider);
  }

  /**
   * Injects the appNavigator field.
   */
  public static void injectAppNavigator(AboutUsActivity instance, AppNavigator appNavigator) {
    // Writes the field directly, so it must be accessible from this package.
    instance.appNavigator = appNavigator;
  }

  /**
   * Injects the hkCheckoutRouteLauncher field.
   */
  public static void injectHkCheckoutRouteLauncher(AboutUsActivity instance,
      HkCheckoutRouteSettingsLauncher hkCheckoutRouteLauncher) {
    instance.hkCheckoutRouteLauncher = hkCheckoutRouteLauncher;
  }
}
