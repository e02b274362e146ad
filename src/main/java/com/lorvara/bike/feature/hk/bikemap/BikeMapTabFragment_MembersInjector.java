/*
 * Implements Dagger's MembersInjector for BikeMapTabFragment by copying five dependencies into its
 * fields. create stores one Provider per dependency. injectMembers then calls get on each provider
 * and hands the result to the matching static inject method, which assigns one field. The static
 * methods can also be called on their own to set a single field. Because they write the fields
 * directly, those fields must be reachable from this package.
 */
package com.lorvara.bike.feature.hk.bikemap;

import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler;
import com.lorvara.bike.feature.hk.bikemap.screen.adminscan.ui.HkAdminScanCoordinator;
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideNavigator;
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner;
import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BikeMapTabFragment_MembersInjector implements MembersInjector<BikeMapTabFragment> {
  private final Provider<SharedRideRuntimeOwner> ownerProvider;

  private final Provider<SharedRideNavigator> navigatorProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<HkAdminScanCoordinator> adminScanProvider;

  private final Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider;

  /**
   * Private, so instances come only through create; the providers are kept as given, with no null
   * check.
   */
  private BikeMapTabFragment_MembersInjector(Provider<SharedRideRuntimeOwner> ownerProvider,
      Provider<SharedRideNavigator> navigatorProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<HkAdminScanCoordinator> adminScanProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider) {
    this.ownerProvider = ownerProvider;
    this.navigatorProvider = navigatorProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.adminScanProvider = adminScanProvider;
    this.unauthorizedSessionHandlerProvider = unauthorizedSessionHandlerProvider;
  }

  @Override
  public void injectMembers(BikeMapTabFragment instance) {
    // Providers are asked in this order, with one get each per call; if one get throws, the fields
    // after it stay unset.
    injectOwner(instance, ownerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectAdminScan(instance, adminScanProvider.get());
    injectUnauthorizedSessionHandler(instance, unauthorizedSessionHandlerProvider.get());
  }

  /**
   * Static factory used in place of the private constructor; it only stores the providers, so no
   * dependency is resolved until injectMembers runs.
   */
  public static MembersInjector<BikeMapTabFragment> create(
      Provider<SharedRideRuntimeOwner> ownerProvider,
      Provider<SharedRideNavigator> navigatorProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<HkAdminScanCoordinator> adminScanProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider) {
    return new BikeMapTabFragment_MembersInjector(ownerProvider, navigatorProvider, appNavigatorProvider, adminScanProvider, unauthorizedSessionHandlerProvider);
  }

  /**
   * Assigns the field directly with no null check; the other static inject methods below follow
   * the same pattern.
   */
  public static void injectOwner(BikeMapTabFragment instance, SharedRideRuntimeOwner owner) {
    instance.owner = owner;
  }

  public static void injectNavigator(BikeMapTabFragment instance, SharedRideNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectAppNavigator(BikeMapTabFragment instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectAdminScan(BikeMapTabFragment instance,
      HkAdminScanCoordinator adminScan) {
    instance.adminScan = adminScan;
  }

  public static void injectUnauthorizedSessionHandler(BikeMapTabFragment instance,
      UnauthorizedSessionHandler unauthorizedSessionHandler) {
    instance.unauthorizedSessionHandler = unauthorizedSessionHandler;
  }
}
