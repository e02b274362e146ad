/*
 * Assembles a VnMultiBikingCoordinator from four collaborators: a RideList, a LockManager, a
 * BikeLockDataAssembler and a BikingSessionDetailMapper. The factory holds one provider for each
 * and resolves all four on every get(). It then passes them to newInstance, which calls the
 * coordinator constructor with the arguments in that same order.
 */
package com.lorvara.bike.feature.vn.bikingsession.domain.manager;

import com.lorvara.bike.core.lock.data.service.LockManager;
import com.lorvara.bike.feature.vn.bikingsession.domain.lock.BikeLockDataAssembler;
import com.lorvara.bike.feature.vn.bikingsession.domain.mapper.BikingSessionDetailMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VnMultiBikingCoordinator_Factory implements Factory<VnMultiBikingCoordinator> {
  private final Provider<RideList> rideListProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<BikeLockDataAssembler> lockDataAssemblerProvider;

  private final Provider<BikingSessionDetailMapper> sessionDetailMapperProvider;

  /**
   * The constructor only stores the providers, and create is the public way to obtain a factory.
   */
  private VnMultiBikingCoordinator_Factory(Provider<RideList> rideListProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<BikeLockDataAssembler> lockDataAssemblerProvider,
      Provider<BikingSessionDetailMapper> sessionDetailMapperProvider) {
    this.rideListProvider = rideListProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.lockDataAssemblerProvider = lockDataAssemblerProvider;
    this.sessionDetailMapperProvider = sessionDetailMapperProvider;
  }

  @Override
  public VnMultiBikingCoordinator get() {
    // Providers are resolved left to right, so if the LockManager provider fails, a RideList has
    // already been built.
    return newInstance(rideListProvider.get(), lockManagerProvider.get(), lockDataAssemblerProvider.get(), sessionDetailMapperProvider.get());
  }

  public static VnMultiBikingCoordinator_Factory create(Provider<RideList> rideListProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<BikeLockDataAssembler> lockDataAssemblerProvider,
      Provider<BikingSessionDetailMapper> sessionDetailMapperProvider) {
    return new VnMultiBikingCoordinator_Factory(rideListProvider, lockManagerProvider, lockDataAssemblerProvider, sessionDetailMapperProvider);
  }

  /**
   * newInstance accepts collaborators that are already built and bypasses the providers, so its
   * argument order must match the coordinator constructor.
   */
  public static VnMultiBikingCoordinator newInstance(RideList rideList, LockManager lockManager,
      BikeLockDataAssembler lockDataAssembler,
      BikingSessionDetailMapper sessionDetailMapper) {
    return new VnMultiBikingCoordinator(rideList, lockManager, lockDataAssembler, sessionDetailMapper);
  }
}
