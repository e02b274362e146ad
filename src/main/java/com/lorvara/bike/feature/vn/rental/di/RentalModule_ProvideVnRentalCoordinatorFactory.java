/*
 * Builds a VnRentalCoordinator from a Context, a RideList, a PowerBankRentalManager and a
 * coroutine scope through RentalModule. create stores one provider for each dependency. Each get
 * call pulls one value from every provider and passes them to the static
 * provideVnRentalCoordinator. That method forwards to the module and throws if the module returns
 * null. This class keeps no instance of its own, so any reuse of a coordinator comes from the
 * providers or from a wrapper around this factory.
 */
package com.lorvara.bike.feature.vn.rental.di;

import android.content.Context;

import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList;
import com.lorvara.bike.feature.vn.powerbank.domain.manager.PowerBankRentalManager;
import com.lorvara.bike.feature.vn.rental.screen.rental.data.VnRentalCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RentalModule_ProvideVnRentalCoordinatorFactory implements Factory<VnRentalCoordinator> {
  /**
   * Providers are held instead of values, so each dependency is resolved only when get runs, not
   * when the factory is created.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RideList> rideListProvider;

  private final Provider<PowerBankRentalManager> powerBankRentalManagerProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private RentalModule_ProvideVnRentalCoordinatorFactory(Provider<Context> contextProvider,
      Provider<RideList> rideListProvider,
      Provider<PowerBankRentalManager> powerBankRentalManagerProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.contextProvider = contextProvider;
    this.rideListProvider = rideListProvider;
    this.powerBankRentalManagerProvider = powerBankRentalManagerProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public VnRentalCoordinator get() {
    // The four providers are read left to right. If one throws, the later ones are never asked.
    return provideVnRentalCoordinator(contextProvider.get(), rideListProvider.get(), powerBankRentalManagerProvider.get(), appScopeProvider.get());
  }

  public static RentalModule_ProvideVnRentalCoordinatorFactory create(
      Provider<Context> contextProvider, Provider<RideList> rideListProvider,
      Provider<PowerBankRentalManager> powerBankRentalManagerProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new RentalModule_ProvideVnRentalCoordinatorFactory(contextProvider, rideListProvider, powerBankRentalManagerProvider, appScopeProvider);
  }

  /**
   * Callers that already hold all four values can build the coordinator here without any
   * providers.
   */
  public static VnRentalCoordinator provideVnRentalCoordinator(Context context, RideList rideList,
      PowerBankRentalManager powerBankRentalManager, CoroutineScope appScope) {
    // A null returned by the module fails at this point, when the coordinator is built.
    return Preconditions.checkNotNullFromProvides(RentalModule.INSTANCE.provideVnRentalCoordinator(context, rideList, powerBankRentalManager, appScope));
  }
}
