/*
 * Fills three fields of an HkBookingDetailActivity: its navigator, its unauthorized-session
 * handler and its session generation source. injectMembers draws one value from each stored
 * provider and hands it to the matching static inject method, which only assigns the field. Those
 * static methods can also be called on their own. The activity must already exist, because the
 * values are written into it after construction instead of being passed to a constructor.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler;
import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HkBookingDetailActivity_MembersInjector implements MembersInjector<HkBookingDetailActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private HkBookingDetailActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.unauthorizedSessionHandlerProvider = unauthorizedSessionHandlerProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  @Override
  public void injectMembers(HkBookingDetailActivity instance) {
    // Each provider is queried at injection time, in the order navigator, handler, session source,
    // so a provider that throws leaves the later fields unset.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectUnauthorizedSessionHandler(instance, unauthorizedSessionHandlerProvider.get());
    injectSessionGenerationSource(instance, sessionGenerationSourceProvider.get());
  }

  public static MembersInjector<HkBookingDetailActivity> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkBookingDetailActivity_MembersInjector(appNavigatorProvider, unauthorizedSessionHandlerProvider, sessionGenerationSourceProvider);
  }

  public static void injectAppNavigator(HkBookingDetailActivity instance, AppNavigator appNavigator) {
    // Writes straight to the field, so the field must be visible from this package and must not be
    // private.
    instance.appNavigator = appNavigator;
  }

  public static void injectUnauthorizedSessionHandler(HkBookingDetailActivity instance,
      UnauthorizedSessionHandler unauthorizedSessionHandler) {
    instance.unauthorizedSessionHandler = unauthorizedSessionHandler;
  }

  public static void injectSessionGenerationSource(HkBookingDetailActivity instance,
      HkSessionGenerationSource sessionGenerationSource) {
    instance.sessionGenerationSource = sessionGenerationSource;
  }
}
