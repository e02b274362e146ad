/*
 * Supplies PowerBankRentalManager by reading a PowerBankRemoteDataSource from its provider on each
 * get() and passing it to PowerBankModule's provider method. The data source is the manager's only
 * input, and the module alone decides how the manager is built from it.
 */
package com.lorvara.bike.feature.vn.powerbank.di;

import com.lorvara.bike.feature.vn.powerbank.data.PowerBankRemoteDataSource;
import com.lorvara.bike.feature.vn.powerbank.domain.manager.PowerBankRentalManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PowerBankModule_ProvidePowerBankRentalManagerFactory implements Factory<PowerBankRentalManager> {
  private final Provider<PowerBankRemoteDataSource> dataSourceProvider;

  private PowerBankModule_ProvidePowerBankRentalManagerFactory(
      Provider<PowerBankRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public PowerBankRentalManager get() {
    return providePowerBankRentalManager(dataSourceProvider.get());
  }

  public static PowerBankModule_ProvidePowerBankRentalManagerFactory create(
      Provider<PowerBankRemoteDataSource> dataSourceProvider) {
    return new PowerBankModule_ProvidePowerBankRentalManagerFactory(dataSourceProvider);
  }

  public static PowerBankRentalManager providePowerBankRentalManager(
      PowerBankRemoteDataSource dataSource) {
    // A null result from the module method is rejected with a NullPointerException instead of
    // being returned.
    return Preconditions.checkNotNullFromProvides(PowerBankModule.INSTANCE.providePowerBankRentalManager(dataSource));
  }
}
