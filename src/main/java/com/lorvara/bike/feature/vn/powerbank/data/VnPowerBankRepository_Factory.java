/*
 * Supplies VnPowerBankRepository objects for dependency injection. Each get() reads a LocoApi from
 * its provider and passes it to newInstance, which calls the constructor. Instances of the factory
 * come only from create().
 */
package com.lorvara.bike.feature.vn.powerbank.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VnPowerBankRepository_Factory implements Factory<VnPowerBankRepository> {
  private final Provider<LocoApi> apiProvider;

  private VnPowerBankRepository_Factory(Provider<LocoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VnPowerBankRepository get() {
    return newInstance(apiProvider.get());
  }

  public static VnPowerBankRepository_Factory create(Provider<LocoApi> apiProvider) {
    return new VnPowerBankRepository_Factory(apiProvider);
  }

  public static VnPowerBankRepository newInstance(LocoApi api) {
    return new VnPowerBankRepository(api);
  }
}
