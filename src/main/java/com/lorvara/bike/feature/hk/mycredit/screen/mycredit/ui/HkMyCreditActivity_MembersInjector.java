/*
 * Fills three fields of a HkMyCreditActivity from Dagger providers: its navigator, its
 * unauthorized-session handler and its session generation source. injectMembers pulls one value
 * from each provider and assigns it through the static inject methods. Those methods write the
 * activity's fields directly, so the fields must be visible in this package. The providers are
 * fixed at create time and are read again on every injection.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler;
import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HkMyCreditActivity_MembersInjector implements MembersInjector<HkMyCreditActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private HkMyCreditActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.unauthorizedSessionHandlerProvider = unauthorizedSessionHandlerProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  @Override
  public void injectMembers(HkMyCreditActivity instance) {
    // Fields are assigned in this order: navigator, then handler, then session source. A null
    // instance fails at the first assignment, after only the navigator provider has been read.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectUnauthorizedSessionHandler(instance, unauthorizedSessionHandlerProvider.get());
    injectSessionGenerationSource(instance, sessionGenerationSourceProvider.get());
  }

  public static MembersInjector<HkMyCreditActivity> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkMyCreditActivity_MembersInjector(appNavigatorProvider, unauthorizedSessionHandlerProvider, sessionGenerationSourceProvider);
  }

  /**
   * These static setters let a caller set one field alone, without going through the providers.
   */
  public static void injectAppNavigator(HkMyCreditActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectUnauthorizedSessionHandler(HkMyCreditActivity instance,
      UnauthorizedSessionHandler unauthorizedSessionHandler) {
    instance.unauthorizedSessionHandler = unauthorizedSessionHandler;
  }

  public static void injectSessionGenerationSource(HkMyCreditActivity instance,
      HkSessionGenerationSource sessionGenerationSource) {
    instance.sessionGenerationSource = sessionGenerationSource;
  }
}
