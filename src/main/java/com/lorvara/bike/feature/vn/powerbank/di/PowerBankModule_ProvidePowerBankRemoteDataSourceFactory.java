/*
 * Supplies PowerBankRemoteDataSource through PowerBankModule's provider method rather than the
 * class constructor. Each get() reads a LocoApi and a Context from the stored providers. The
 * static providePowerBankRemoteDataSource can also be called directly with values already in hand,
 * and create() is the only way to build the factory.
 */
package com.lorvara.bike.feature.vn.powerbank.di;

import android.content.Context;

import com.lorvara.bike.core.network.LocoApi;
import com.lorvara.bike.feature.vn.powerbank.data.PowerBankRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PowerBankModule_ProvidePowerBankRemoteDataSourceFactory implements Factory<PowerBankRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private final Provider<Context> contextProvider;

  private PowerBankModule_ProvidePowerBankRemoteDataSourceFactory(
      Provider<LocoApi> locoApiProvider, Provider<Context> contextProvider) {
    this.locoApiProvider = locoApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PowerBankRemoteDataSource get() {
    return providePowerBankRemoteDataSource(locoApiProvider.get(), contextProvider.get());
  }

  public static PowerBankModule_ProvidePowerBankRemoteDataSourceFactory create(
      Provider<LocoApi> locoApiProvider, Provider<Context> contextProvider) {
    return new PowerBankModule_ProvidePowerBankRemoteDataSourceFactory(locoApiProvider, contextProvider);
  }

  public static PowerBankRemoteDataSource providePowerBankRemoteDataSource(LocoApi locoApi,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null data source is never handed out.
    return Preconditions.checkNotNullFromProvides(PowerBankModule.INSTANCE.providePowerBankRemoteDataSource(locoApi, context));
  }
}
