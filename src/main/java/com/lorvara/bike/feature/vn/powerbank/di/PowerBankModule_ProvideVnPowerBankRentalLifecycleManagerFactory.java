/*
 * Supplies VnPowerBankRentalLifecycleManager by gathering its three inputs, a
 * VnPowerBankRepository, a VnPowerBankRentalStore and a PowerBankRentalManager, and handing them
 * to PowerBankModule's provider method. Whatever those providers need in turn is resolved before
 * the module method runs. The static provide method takes the same three values for callers that
 * already hold them, and create() is the only way to build the factory.
 */
package com.lorvara.bike.feature.vn.powerbank.di;

import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRentalStore;
import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRepository;
import com.lorvara.bike.feature.vn.powerbank.domain.manager.PowerBankRentalManager;
import com.lorvara.bike.feature.vn.powerbank.domain.manager.VnPowerBankRentalLifecycleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PowerBankModule_ProvideVnPowerBankRentalLifecycleManagerFactory implements Factory<VnPowerBankRentalLifecycleManager> {
  private final Provider<VnPowerBankRepository> repositoryProvider;

  private final Provider<VnPowerBankRentalStore> storeProvider;

  private final Provider<PowerBankRentalManager> rentalManagerProvider;

  private PowerBankModule_ProvideVnPowerBankRentalLifecycleManagerFactory(
      Provider<VnPowerBankRepository> repositoryProvider,
      Provider<VnPowerBankRentalStore> storeProvider,
      Provider<PowerBankRentalManager> rentalManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.rentalManagerProvider = rentalManagerProvider;
  }

  @Override
  public VnPowerBankRentalLifecycleManager get() {
    // Java evaluates the arguments left to right, so the repository is obtained first, then the
    // store, then the rental manager. If any provider fails, construction stops before the module
    // is called.
    return provideVnPowerBankRentalLifecycleManager(repositoryProvider.get(), storeProvider.get(), rentalManagerProvider.get());
  }

  public static PowerBankModule_ProvideVnPowerBankRentalLifecycleManagerFactory create(
      Provider<VnPowerBankRepository> repositoryProvider,
      Provider<VnPowerBankRentalStore> storeProvider,
      Provider<PowerBankRentalManager> rentalManagerProvider) {
    return new PowerBankModule_ProvideVnPowerBankRentalLifecycleManagerFactory(repositoryProvider, storeProvider, rentalManagerProvider);
  }

  public static VnPowerBankRentalLifecycleManager provideVnPowerBankRentalLifecycleManager(
      VnPowerBankRepository repository, VnPowerBankRentalStore store,
      PowerBankRentalManager rentalManager) {
    // A null result from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PowerBankModule.INSTANCE.provideVnPowerBankRentalLifecycleManager(repository, store, rentalManager));
  }
}
