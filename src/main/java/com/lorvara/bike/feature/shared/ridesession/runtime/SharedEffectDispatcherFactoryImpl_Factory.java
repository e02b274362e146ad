/*
 * Assembles SharedEffectDispatcherFactoryImpl objects from eight inputs: the Android Context, the
 * ride repository, the power-bank borrow gateway, the location provider, the lock defaults, the
 * telemetry sink, the clock and the device effect handler factory. create stores the eight
 * providers. get resolves all of them and passes them to the constructor, while newInstance offers
 * the same construction to callers that already hold the objects.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime;

import android.content.Context;

import com.lorvara.bike.feature.shared.ridesession.data.SharedRideRepository;
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock;
import com.lorvara.bike.feature.shared.ridesession.port.SharedLocationProvider;
import com.lorvara.bike.feature.shared.ridesession.port.SharedPowerBankBorrowGateway;
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedEffectDispatcherFactoryImpl_Factory implements Factory<SharedEffectDispatcherFactoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedRideRepository> repositoryProvider;

  private final Provider<SharedPowerBankBorrowGateway> gatewayProvider;

  private final Provider<SharedLocationProvider> locationProvider;

  private final Provider<SharedLockDefaultsSource> lockDefaultsProvider;

  private final Provider<SharedTelemetrySink> telemetryProvider;

  private final Provider<SharedClock> clockProvider;

  private final Provider<SharedDeviceEffectHandlerFactory> devicesProvider;

  /**
   * Only stores the references; building this factory resolves no dependencies.
   */
  private SharedEffectDispatcherFactoryImpl_Factory(Provider<Context> contextProvider,
      Provider<SharedRideRepository> repositoryProvider,
      Provider<SharedPowerBankBorrowGateway> gatewayProvider,
      Provider<SharedLocationProvider> locationProvider,
      Provider<SharedLockDefaultsSource> lockDefaultsProvider,
      Provider<SharedTelemetrySink> telemetryProvider, Provider<SharedClock> clockProvider,
      Provider<SharedDeviceEffectHandlerFactory> devicesProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.gatewayProvider = gatewayProvider;
    this.locationProvider = locationProvider;
    this.lockDefaultsProvider = lockDefaultsProvider;
    this.telemetryProvider = telemetryProvider;
    this.clockProvider = clockProvider;
    this.devicesProvider = devicesProvider;
  }

  @Override
  public SharedEffectDispatcherFactoryImpl get() {
    // Every provider is queried on each call. If one provider throws, no dispatcher factory is
    // produced, since the constructor runs only after all eight reads succeed.
    return newInstance(contextProvider.get(), repositoryProvider.get(), gatewayProvider.get(), locationProvider.get(), lockDefaultsProvider.get(), telemetryProvider.get(), clockProvider.get(), devicesProvider.get());
  }

  /**
   * Returns a new factory each time because it carries caller-supplied providers. The providers
   * are stored as given and first read in get.
   */
  public static SharedEffectDispatcherFactoryImpl_Factory create(
      Provider<Context> contextProvider, Provider<SharedRideRepository> repositoryProvider,
      Provider<SharedPowerBankBorrowGateway> gatewayProvider,
      Provider<SharedLocationProvider> locationProvider,
      Provider<SharedLockDefaultsSource> lockDefaultsProvider,
      Provider<SharedTelemetrySink> telemetryProvider, Provider<SharedClock> clockProvider,
      Provider<SharedDeviceEffectHandlerFactory> devicesProvider) {
    return new SharedEffectDispatcherFactoryImpl_Factory(contextProvider, repositoryProvider, gatewayProvider, locationProvider, lockDefaultsProvider, telemetryProvider, clockProvider, devicesProvider);
  }

  /**
   * The argument order follows the constructor exactly: context, repository, gateway, location,
   * lock defaults, telemetry, clock, devices.
   */
  public static SharedEffectDispatcherFactoryImpl newInstance(Context context,
      SharedRideRepository repository, SharedPowerBankBorrowGateway gateway,
      SharedLocationProvider location, SharedLockDefaultsSource lockDefaults,
      SharedTelemetrySink telemetry, SharedClock clock, SharedDeviceEffectHandlerFactory devices) {
    return new SharedEffectDispatcherFactoryImpl(context, repository, gateway, location, lockDefaults, telemetry, clock, devices);
  }
}
