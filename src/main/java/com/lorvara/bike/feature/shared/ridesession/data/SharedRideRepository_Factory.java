/*
 * Builds SharedRideRepository objects from a remote ride data source and a bike-lock data
 * assembler, both fetched from providers when get runs. Construction is deferred: create only
 * stores the two providers, and nothing is resolved until get is called.
 */
package com.lorvara.bike.feature.shared.ridesession.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRideRepository_Factory implements Factory<SharedRideRepository> {
  private final Provider<SharedRideRemoteDataSource> dsProvider;

  private final Provider<SharedBikeLockDataAssembler> assemblerProvider;

  private SharedRideRepository_Factory(Provider<SharedRideRemoteDataSource> dsProvider,
      Provider<SharedBikeLockDataAssembler> assemblerProvider) {
    this.dsProvider = dsProvider;
    this.assemblerProvider = assemblerProvider;
  }

  @Override
  public SharedRideRepository get() {
    // Resolves the data source before the assembler, matching the constructor's parameter order.
    return newInstance(dsProvider.get(), assemblerProvider.get());
  }

  public static SharedRideRepository_Factory create(Provider<SharedRideRemoteDataSource> dsProvider,
      Provider<SharedBikeLockDataAssembler> assemblerProvider) {
    return new SharedRideRepository_Factory(dsProvider, assemblerProvider);
  }

  /**
   * Static path that builds a repository directly from instances the caller passes in, without
   * touching any provider.
   */
  public static SharedRideRepository newInstance(SharedRideRemoteDataSource ds,
      SharedBikeLockDataAssembler assembler) {
    return new SharedRideRepository(ds, assembler);
  }
}
