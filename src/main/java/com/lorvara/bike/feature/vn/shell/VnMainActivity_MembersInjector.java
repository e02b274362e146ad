/*
 * Fills ten fields of a VnMainActivity from ten providers, covering scan entry, biking sessions,
 * the ride list, power bank data and lifecycle, rental coordination, navigation, scan routing,
 * ride runtime ownership and region mismatch prompting. create() stores the providers.
 * injectMembers then resolves each one in a fixed order and passes the value to a matching static
 * injector that assigns the field. Those static injectors can also be called one at a time to set
 * a single field.
 */
package com.lorvara.bike.feature.vn.shell;

import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner;
import com.lorvara.bike.feature.shared.ridesession.port.SharedScanResultRoute;
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList;
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository;
import com.lorvara.bike.feature.vn.powerbank.data.PowerBankRemoteDataSource;
import com.lorvara.bike.feature.vn.powerbank.domain.manager.VnPowerBankRentalLifecycleManager;
import com.lorvara.bike.feature.vn.rental.screen.rental.data.VnRentalCoordinator;
import com.lorvara.core.navigation.AppNavigator;
import com.lorvara.core.navigation.SharedRegionMismatchPrompter;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VnMainActivity_MembersInjector implements MembersInjector<VnMainActivity> {
  /**
   * Each provider is final and paired with one activity field of the same type; nothing is cached
   * here, so every injection asks each provider again.
   */
  private final Provider<ScanEntryHandler> scanEntryHandlerProvider;

  private final Provider<BikingSessionRepository> bikingSessionRepositoryProvider;

  private final Provider<RideList> rideListProvider;

  private final Provider<PowerBankRemoteDataSource> powerBankRemoteDataSourceProvider;

  /**
   * The lifecycle manager and the power bank remote data source are separate dependencies,
   * injected into two distinct fields.
   */
  private final Provider<VnPowerBankRentalLifecycleManager> powerBankLifecycleManagerProvider;

  private final Provider<VnRentalCoordinator> rentalCoordinatorProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<SharedScanResultRoute> scanRouteProvider;

  private final Provider<SharedRideRuntimeOwner> runtimeOwnerProvider;

  private final Provider<SharedRegionMismatchPrompter> regionMismatchPrompterProvider;

  /**
   * create() passes the ten providers by position, so its arguments must line up with these
   * parameters and the assignments below.
   */
  private VnMainActivity_MembersInjector(Provider<ScanEntryHandler> scanEntryHandlerProvider,
      Provider<BikingSessionRepository> bikingSessionRepositoryProvider,
      Provider<RideList> rideListProvider,
      Provider<PowerBankRemoteDataSource> powerBankRemoteDataSourceProvider,
      Provider<VnPowerBankRentalLifecycleManager> powerBankLifecycleManagerProvider,
      Provider<VnRentalCoordinator> rentalCoordinatorProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<SharedScanResultRoute> scanRouteProvider,
      Provider<SharedRideRuntimeOwner> runtimeOwnerProvider,
      Provider<SharedRegionMismatchPrompter> regionMismatchPrompterProvider) {
    this.scanEntryHandlerProvider = scanEntryHandlerProvider;
    this.bikingSessionRepositoryProvider = bikingSessionRepositoryProvider;
    this.rideListProvider = rideListProvider;
    this.powerBankRemoteDataSourceProvider = powerBankRemoteDataSourceProvider;
    this.powerBankLifecycleManagerProvider = powerBankLifecycleManagerProvider;
    this.rentalCoordinatorProvider = rentalCoordinatorProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.scanRouteProvider = scanRouteProvider;
    this.runtimeOwnerProvider = runtimeOwnerProvider;
    this.regionMismatchPrompterProvider = regionMismatchPrompterProvider;
  }

  @Override
  public void injectMembers(VnMainActivity instance) {
    // Each provider is resolved just before its own assignment, in this order. If a provider
    // throws, the fields set earlier stay set and the later ones stay unassigned.
    injectScanEntryHandler(instance, scanEntryHandlerProvider.get());
    injectBikingSessionRepository(instance, bikingSessionRepositoryProvider.get());
    injectRideList(instance, rideListProvider.get());
    injectPowerBankRemoteDataSource(instance, powerBankRemoteDataSourceProvider.get());
    injectPowerBankLifecycleManager(instance, powerBankLifecycleManagerProvider.get());
    injectRentalCoordinator(instance, rentalCoordinatorProvider.get());
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectScanRoute(instance, scanRouteProvider.get());
    injectRuntimeOwner(instance, runtimeOwnerProvider.get());
    injectRegionMismatchPrompter(instance, regionMismatchPrompterProvider.get());
  }

  /**
   * Takes the same ten providers in the constructor's order and returns them wrapped as a
   * MembersInjector; no provider is called here.
   */
  public static MembersInjector<VnMainActivity> create(
      Provider<ScanEntryHandler> scanEntryHandlerProvider,
      Provider<BikingSessionRepository> bikingSessionRepositoryProvider,
      Provider<RideList> rideListProvider,
      Provider<PowerBankRemoteDataSource> powerBankRemoteDataSourceProvider,
      Provider<VnPowerBankRentalLifecycleManager> powerBankLifecycleManagerProvider,
      Provider<VnRentalCoordinator> rentalCoordinatorProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<SharedScanResultRoute> scanRouteProvider,
      Provider<SharedRideRuntimeOwner> runtimeOwnerProvider,
      Provider<SharedRegionMismatchPrompter> regionMismatchPrompterProvider) {
    return new VnMainActivity_MembersInjector(scanEntryHandlerProvider,
        bikingSessionRepositoryProvider, rideListProvider, powerBankRemoteDataSourceProvider, powerBankLifecycleManagerProvider, rentalCoordinatorProvider, appNavigatorProvider, scanRouteProvider, runtimeOwnerProvider, regionMismatchPrompterProvider);
  }

  /**
   * Each static injector writes one activity field directly, replacing any value already there,
   * and does no null check.
   */
  public static void injectScanEntryHandler(VnMainActivity instance,
      ScanEntryHandler scanEntryHandler) {
    instance.scanEntryHandler = scanEntryHandler;
  }

  public static void injectBikingSessionRepository(VnMainActivity instance,
      BikingSessionRepository bikingSessionRepository) {
    instance.bikingSessionRepository = bikingSessionRepository;
  }

  public static void injectRideList(VnMainActivity instance, RideList rideList) {
    instance.rideList = rideList;
  }

  public static void injectPowerBankRemoteDataSource(VnMainActivity instance,
      PowerBankRemoteDataSource powerBankRemoteDataSource) {
    instance.powerBankRemoteDataSource = powerBankRemoteDataSource;
  }

  public static void injectPowerBankLifecycleManager(VnMainActivity instance,
      VnPowerBankRentalLifecycleManager powerBankLifecycleManager) {
    instance.powerBankLifecycleManager = powerBankLifecycleManager;
  }

  public static void injectRentalCoordinator(VnMainActivity instance,
      VnRentalCoordinator rentalCoordinator) {
    instance.rentalCoordinator = rentalCoordinator;
  }

  public static void injectAppNavigator(VnMainActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  /**
   * scanRoute and runtimeOwner use the shared ride-session port types, not VN-specific ones.
   */
  public static void injectScanRoute(VnMainActivity instance, SharedScanResultRoute scanRoute) {
    instance.scanRoute = scanRoute;
  }

  public static void injectRuntimeOwner(VnMainActivity instance,
      SharedRideRuntimeOwner runtimeOwner) {
    instance.runtimeOwner = runtimeOwner;
  }

  /**
   * Called last in injectMembers, so the region mismatch prompter is the final field set on a full
   * injection.
   */
  public static void injectRegionMismatchPrompter(VnMainActivity instance,
      SharedRegionMismatchPrompter regionMismatchPrompter) {
    instance.regionMismatchPrompter = regionMismatchPrompter;
  }
}
