/*
 * Fills MainActivity's dependency fields from five providers whenever injectMembers runs on an
 * instance. Four dependencies are taken from their providers at once on each injection. The HK
 * entry coordinator is handed over as a Lazy, so it is obtained only when first used. The static
 * inject methods write single fields directly and can be called on their own. Because the
 * constructor is private, create is the way to build this injector.
 */
package com.lorvara.base.ui.activity;

import com.lorvara.bike.core.network.device.SharedDeviceInfoReconciler;
import com.lorvara.bike.ridesession.SharedScanResultRouter;
import com.lorvara.core.navigation.AppNavigator;
import com.lorvara.core.navigation.HkMainAppServices;
import com.lorvara.core.navigation.HkMainEntryCoordinator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * The injector holds providers, not values, and each injectMembers call asks them again. Whether
   * instances are shared between activities depends on how each provider is scoped.
   */
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<SharedDeviceInfoReconciler> deviceInfoReconcilerProvider;

  private final Provider<SharedScanResultRouter> scanResultRouterProvider;

  private final Provider<HkMainEntryCoordinator> hkEntryCoordinatorProvider;

  private final Provider<HkMainAppServices> appServicesProvider;

  private MainActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<SharedDeviceInfoReconciler> deviceInfoReconcilerProvider,
      Provider<SharedScanResultRouter> scanResultRouterProvider,
      Provider<HkMainEntryCoordinator> hkEntryCoordinatorProvider,
      Provider<HkMainAppServices> appServicesProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.deviceInfoReconcilerProvider = deviceInfoReconcilerProvider;
    this.scanResultRouterProvider = scanResultRouterProvider;
    this.hkEntryCoordinatorProvider = hkEntryCoordinatorProvider;
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are assigned in this order, so a provider that throws leaves the later fields unset.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectDeviceInfoReconciler(instance, deviceInfoReconcilerProvider.get());
    injectScanResultRouter(instance, scanResultRouterProvider.get());
    // DoubleCheck.lazy calls the provider at most once, at the first get(), and caches the result.
    // Each injection builds a new Lazy, so two activities do not share a cached coordinator
    // through it.
    injectHkEntryCoordinator(instance, DoubleCheck.lazy(hkEntryCoordinatorProvider));
    injectAppServices(instance, appServicesProvider.get());
  }

  public static MembersInjector<MainActivity> create(Provider<AppNavigator> appNavigatorProvider,
      Provider<SharedDeviceInfoReconciler> deviceInfoReconcilerProvider,
      Provider<SharedScanResultRouter> scanResultRouterProvider,
      Provider<HkMainEntryCoordinator> hkEntryCoordinatorProvider,
      Provider<HkMainAppServices> appServicesProvider) {
    return new MainActivity_MembersInjector(appNavigatorProvider, deviceInfoReconcilerProvider, scanResultRouterProvider, hkEntryCoordinatorProvider, appServicesProvider);
  }

  /**
   * This and the other inject methods assign the field directly, so the MainActivity fields must
   * stay non-private and visible in this package.
   */
  public static void injectAppNavigator(MainActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectDeviceInfoReconciler(MainActivity instance,
      SharedDeviceInfoReconciler deviceInfoReconciler) {
    instance.deviceInfoReconciler = deviceInfoReconciler;
  }

  public static void injectScanResultRouter(MainActivity instance,
      SharedScanResultRouter scanResultRouter) {
    instance.scanResultRouter = scanResultRouter;
  }

  public static void injectHkEntryCoordinator(MainActivity instance,
      Lazy<HkMainEntryCoordinator> hkEntryCoordinator) {
    instance.hkEntryCoordinator = hkEntryCoordinator;
  }

  public static void injectAppServices(MainActivity instance, HkMainAppServices appServices) {
    instance.appServices = appServices;
  }
}
