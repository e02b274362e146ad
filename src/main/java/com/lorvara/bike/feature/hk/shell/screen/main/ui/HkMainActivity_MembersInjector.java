/*
 * Fills six fields of an HkMainActivity from Dagger providers: the navigator, the app services,
 * the entry coordinator, the scan result route, the device info reconciler and the
 * unauthorized-session handler. create only captures the providers. injectMembers resolves them in
 * a fixed order and writes each one through a static setter. Five fields get an instance at once,
 * while the entry coordinator gets a Lazy wrapper, so its provider is not consulted until the
 * activity first asks for it.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui;

import com.lorvara.bike.core.network.device.SharedDeviceInfoReconciler;
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler;
import com.lorvara.bike.feature.shared.ridesession.port.SharedScanResultRoute;
import com.lorvara.core.navigation.AppNavigator;
import com.lorvara.core.navigation.HkMainAppServices;
import com.lorvara.core.navigation.HkMainEntryCoordinator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class HkMainActivity_MembersInjector implements MembersInjector<HkMainActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<HkMainAppServices> appServicesProvider;

  /**
   * This provider is not resolved during injection; injectMembers only wraps it.
   */
  private final Provider<HkMainEntryCoordinator> entryCoordinatorProvider;

  private final Provider<SharedScanResultRoute> scanResultRouteProvider;

  private final Provider<SharedDeviceInfoReconciler> deviceInfoReconcilerProvider;

  private final Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider;

  private HkMainActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<HkMainAppServices> appServicesProvider,
      Provider<HkMainEntryCoordinator> entryCoordinatorProvider,
      Provider<SharedScanResultRoute> scanResultRouteProvider,
      Provider<SharedDeviceInfoReconciler> deviceInfoReconcilerProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.appServicesProvider = appServicesProvider;
    this.entryCoordinatorProvider = entryCoordinatorProvider;
    this.scanResultRouteProvider = scanResultRouteProvider;
    this.deviceInfoReconcilerProvider = deviceInfoReconcilerProvider;
    this.unauthorizedSessionHandlerProvider = unauthorizedSessionHandlerProvider;
  }

  public static MembersInjector<HkMainActivity> create(Provider<AppNavigator> appNavigatorProvider,
      Provider<HkMainAppServices> appServicesProvider,
      Provider<HkMainEntryCoordinator> entryCoordinatorProvider,
      Provider<SharedScanResultRoute> scanResultRouteProvider,
      Provider<SharedDeviceInfoReconciler> deviceInfoReconcilerProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider) {
    return new HkMainActivity_MembersInjector(appNavigatorProvider, appServicesProvider, entryCoordinatorProvider, scanResultRouteProvider, deviceInfoReconcilerProvider, unauthorizedSessionHandlerProvider);
  }

  @Override
  public void injectMembers(HkMainActivity instance) {
    // Whether each get returns a new object or a shared one depends on the provider's binding;
    // this class only relays the result.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectAppServices(instance, appServicesProvider.get());
    // DoubleCheck.lazy defers the provider call until the first get on the returned Lazy, then
    // caches that result, so later gets on the same wrapper return the same coordinator. Each
    // injection makes a new wrapper, so two activities share a coordinator only if the provider
    // itself returns a shared object.
    injectEntryCoordinator(instance, DoubleCheck.lazy(entryCoordinatorProvider));
    injectScanResultRoute(instance, scanResultRouteProvider.get());
    injectDeviceInfoReconciler(instance, deviceInfoReconcilerProvider.get());
    injectUnauthorizedSessionHandler(instance, unauthorizedSessionHandlerProvider.get());
  }

  /**
   * Assigns the field directly, so HkMainActivity must keep it visible to this package.
   */
  public static void injectAppNavigator(HkMainActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectAppServices(HkMainActivity instance, HkMainAppServices appServices) {
    instance.appServices = appServices;
  }

  /**
   * Receives the Lazy wrapper itself, so the activity's field is typed
   * Lazy<HkMainEntryCoordinator>, and the activity must call get on it to reach the coordinator.
   */
  public static void injectEntryCoordinator(HkMainActivity instance,
      Lazy<HkMainEntryCoordinator> entryCoordinator) {
    instance.entryCoordinator = entryCoordinator;
  }

  public static void injectScanResultRoute(HkMainActivity instance,
      SharedScanResultRoute scanResultRoute) {
    instance.scanResultRoute = scanResultRoute;
  }

  public static void injectDeviceInfoReconciler(HkMainActivity instance,
      SharedDeviceInfoReconciler deviceInfoReconciler) {
    instance.deviceInfoReconciler = deviceInfoReconciler;
  }

  public static void injectUnauthorizedSessionHandler(HkMainActivity instance,
      UnauthorizedSessionHandler unauthorizedSessionHandler) {
    instance.unauthorizedSessionHandler = unauthorizedSessionHandler;
  }
}
