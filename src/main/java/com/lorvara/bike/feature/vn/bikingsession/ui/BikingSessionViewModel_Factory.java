/*
 * Builds a BikingSessionViewModel from six dependencies: a Context, a BikingSessionRepository, a
 * FlowCoordinator, a RideList, a VnMultiBikingCoordinator and a BikeLockDataAssembler. get()
 * resolves every provider and passes the results in constructor order to newInstance. Some inputs
 * overlap. The coordinator also takes a RideList and a BikeLockDataAssembler, and both it and the
 * repository take a LockManager and a BikingSessionDetailMapper. Neither factory shown caches an
 * instance, so whether the view model and the coordinator share these objects is decided by the
 * providers passed to create.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui;

import android.content.Context;

import com.lorvara.bike.feature.vn.bikingsession.domain.lock.BikeLockDataAssembler;
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList;
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.VnMultiBikingCoordinator;
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowCoordinator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikingSessionViewModel_Factory implements Factory<BikingSessionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BikingSessionRepository> repositoryProvider;

  private final Provider<FlowCoordinator> flowCoordinatorProvider;

  private final Provider<RideList> rideListProvider;

  private final Provider<VnMultiBikingCoordinator> bikingCoordinatorProvider;

  private final Provider<BikeLockDataAssembler> lockDataAssemblerProvider;

  /**
   * Each field keeps its provider unresolved, so nothing is built until get() is called.
   */
  private BikingSessionViewModel_Factory(Provider<Context> contextProvider,
      Provider<BikingSessionRepository> repositoryProvider,
      Provider<FlowCoordinator> flowCoordinatorProvider,
      Provider<RideList> rideListProvider,
      Provider<VnMultiBikingCoordinator> bikingCoordinatorProvider,
      Provider<BikeLockDataAssembler> lockDataAssemblerProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.flowCoordinatorProvider = flowCoordinatorProvider;
    this.rideListProvider = rideListProvider;
    this.bikingCoordinatorProvider = bikingCoordinatorProvider;
    this.lockDataAssemblerProvider = lockDataAssemblerProvider;
  }

  @Override
  public BikingSessionViewModel get() {
    // Resolution follows the argument list. The RideList resolved here is a separate lookup from
    // any RideList the coordinator provider resolves while building the coordinator.
    return newInstance(contextProvider.get(), repositoryProvider.get(), flowCoordinatorProvider.get(), rideListProvider.get(), bikingCoordinatorProvider.get(), lockDataAssemblerProvider.get());
  }

  public static BikingSessionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BikingSessionRepository> repositoryProvider,
      Provider<FlowCoordinator> flowCoordinatorProvider,
      Provider<RideList> rideListProvider,
      Provider<VnMultiBikingCoordinator> bikingCoordinatorProvider,
      Provider<BikeLockDataAssembler> lockDataAssemblerProvider) {
    return new BikingSessionViewModel_Factory(contextProvider, repositoryProvider, flowCoordinatorProvider, rideListProvider, bikingCoordinatorProvider, lockDataAssemblerProvider);
  }

  /**
   * newInstance takes objects that are already built, for wiring the view model without providers.
   * Its argument order must match the BikingSessionViewModel constructor.
   */
  public static BikingSessionViewModel newInstance(Context context,
      BikingSessionRepository repository, FlowCoordinator flowCoordinator, RideList rideList,
      VnMultiBikingCoordinator bikingCoordinator, BikeLockDataAssembler lockDataAssembler) {
    return new BikingSessionViewModel(context, repository, flowCoordinator, rideList, bikingCoordinator, lockDataAssembler);
  }
}
