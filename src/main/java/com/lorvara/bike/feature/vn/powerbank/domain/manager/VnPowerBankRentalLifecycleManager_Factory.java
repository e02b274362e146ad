/*
 * Assembles a VnPowerBankRentalLifecycleManager from three dependencies: a repository, a rental
 * store and a PowerBankRentalManager. create captures their providers once. Each get then pulls a
 * value from every provider and hands all three to newInstance, which calls the constructor in
 * repository, store, manager order.
 */
package com.lorvara.bike.feature.vn.powerbank.domain.manager;

import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRentalStore;
import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VnPowerBankRentalLifecycleManager_Factory implements Factory<VnPowerBankRentalLifecycleManager> {
  private final Provider<VnPowerBankRepository> repositoryProvider;

  private final Provider<VnPowerBankRentalStore> storeProvider;

  private final Provider<PowerBankRentalManager> rentalManagerProvider;

  private VnPowerBankRentalLifecycleManager_Factory(Provider<VnPowerBankRepository> repositoryProvider,
      Provider<VnPowerBankRentalStore> storeProvider,
      Provider<PowerBankRentalManager> rentalManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.rentalManagerProvider = rentalManagerProvider;
  }

  @Override
  public VnPowerBankRentalLifecycleManager get() {
    // Java evaluates the three provider calls left to right on every call, and nothing is cached
    // here, so two calls to get yield two separate managers.
    return newInstance(repositoryProvider.get(), storeProvider.get(), rentalManagerProvider.get());
  }

  public static VnPowerBankRentalLifecycleManager_Factory create(
      Provider<VnPowerBankRepository> repositoryProvider,
      Provider<VnPowerBankRentalStore> storeProvider,
      Provider<PowerBankRentalManager> rentalManagerProvider) {
    return new VnPowerBankRentalLifecycleManager_Factory(repositoryProvider, storeProvider, rentalManagerProvider);
  }

  /**
   * Takes already-built dependencies, so code that holds the instances can construct a manager
   * without going through any providers.
   */
  public static VnPowerBankRentalLifecycleManager newInstance(VnPowerBankRepository repository,
      VnPowerBankRentalStore store, PowerBankRentalManager rentalManager) {
    return new VnPowerBankRentalLifecycleManager(repository, store, rentalManager);
  }
}
