/*
 * Supplies VnPowerBankRepository through PowerBankModule's provider method, passing it the LocoApi
 * read from its provider on each get(). The static provideVnPowerBankRepository gives the same
 * result to a caller that already has a LocoApi. create() is the only way to build the factory.
 */
package com.lorvara.bike.feature.vn.powerbank.di;

import com.lorvara.bike.core.network.LocoApi;
import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PowerBankModule_ProvideVnPowerBankRepositoryFactory implements Factory<VnPowerBankRepository> {
  private final Provider<LocoApi> apiProvider;

  private PowerBankModule_ProvideVnPowerBankRepositoryFactory(Provider<LocoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VnPowerBankRepository get() {
    return provideVnPowerBankRepository(apiProvider.get());
  }

  public static PowerBankModule_ProvideVnPowerBankRepositoryFactory create(
      Provider<LocoApi> apiProvider) {
    return new PowerBankModule_ProvideVnPowerBankRepositoryFactory(apiProvider);
  }

  public static VnPowerBankRepository provideVnPowerBankRepository(LocoApi api) {
    // A null repository from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PowerBankModule.INSTANCE.provideVnPowerBankRepository(api));
  }
}
