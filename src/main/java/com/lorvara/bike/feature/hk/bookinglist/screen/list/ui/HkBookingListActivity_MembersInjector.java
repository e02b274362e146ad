/*
 * Fills three fields of an HkBookingListActivity from Dagger providers. create stores one provider
 * per dependency, and injectMembers asks each provider for a value when injection runs. It passes
 * each value to the matching static setter, which writes the activity field directly, so those
 * fields cannot be private. The setters can also be called alone to set a single field.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler;
import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HkBookingListActivity_MembersInjector implements MembersInjector<HkBookingListActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  /**
   * Private, so instances are made only through create.
   */
  private HkBookingListActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.unauthorizedSessionHandlerProvider = unauthorizedSessionHandlerProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  /**
   * Calls get on every provider each time it runs, so whether an activity gets a fresh or shared
   * object depends on the provider's scope. Fields are set in this order: navigator,
   * unauthorized-session handler, then session generation source.
   */
  @Override
  public void injectMembers(HkBookingListActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectUnauthorizedSessionHandler(instance, unauthorizedSessionHandlerProvider.get());
    injectSessionGenerationSource(instance, sessionGenerationSourceProvider.get());
  }

  public static MembersInjector<HkBookingListActivity> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkBookingListActivity_MembersInjector(appNavigatorProvider, unauthorizedSessionHandlerProvider, sessionGenerationSourceProvider);
  }

  /**
   * Plain field assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectAppNavigator(HkBookingListActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectUnauthorizedSessionHandler(HkBookingListActivity instance,
      UnauthorizedSessionHandler unauthorizedSessionHandler) {
    instance.unauthorizedSessionHandler = unauthorizedSessionHandler;
  }

  public static void injectSessionGenerationSource(HkBookingListActivity instance,
      HkSessionGenerationSource sessionGenerationSource) {
    instance.sessionGenerationSource = sessionGenerationSource;
  }
}
