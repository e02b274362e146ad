/*
 * Fills three fields of a ScanActivity from Dagger providers: the navigator, the banner ad
 * provider and the unauthorized-session handler. create only stores the providers. injectMembers
 * asks each provider once per call and passes the result to a static setter that writes the field.
 * Those static setters can also be called on their own to set one field without touching the
 * others.
 */
package com.lorvara.bike.feature.hk.scan.screen.scanentry.ui;

import com.lorvara.bike.core.utils.ads.ScanBannerAdProvider;
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler;
import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ScanActivity_MembersInjector implements MembersInjector<ScanActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<ScanBannerAdProvider> scanBannerAdProvider;

  private final Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider;

  private ScanActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<ScanBannerAdProvider> scanBannerAdProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.scanBannerAdProvider = scanBannerAdProvider;
    this.unauthorizedSessionHandlerProvider = unauthorizedSessionHandlerProvider;
  }

  public static MembersInjector<ScanActivity> create(Provider<AppNavigator> appNavigatorProvider,
      Provider<ScanBannerAdProvider> scanBannerAdProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider) {
    return new ScanActivity_MembersInjector(appNavigatorProvider, scanBannerAdProvider, unauthorizedSessionHandlerProvider);
  }

  /**
   * Providers are resolved here at injection time, not when this injector is built, so each
   * activity receives whatever its provider yields at that moment. The three writes always run in
   * this order, but none of them reads another field.
   */
  @Override
  public void injectMembers(ScanActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectScanBannerAdProvider(instance, scanBannerAdProvider.get());
    injectUnauthorizedSessionHandler(instance, unauthorizedSessionHandlerProvider.get());
  }

  /**
   * Assigns the field directly, so ScanActivity must declare it non-private; it is visible here
   * because both classes share this package.
   */
  public static void injectAppNavigator(ScanActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectScanBannerAdProvider(ScanActivity instance,
      ScanBannerAdProvider scanBannerAdProvider) {
    instance.scanBannerAdProvider = scanBannerAdProvider;
  }

  public static void injectUnauthorizedSessionHandler(ScanActivity instance,
      UnauthorizedSessionHandler unauthorizedSessionHandler) {
    instance.unauthorizedSessionHandler = unauthorizedSessionHandler;
  }
}
