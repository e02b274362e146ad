/*
 * Supplies PowerBankRemoteDataSource objects for dependency injection by calling the class
 * constructor with a LocoApi and an Android Context. get() reads one value from each stored
 * provider and passes both to newInstance. Because the constructor is private, create() is the
 * only way to build the factory.
 */
package com.lorvara.bike.feature.vn.powerbank.data;

import android.content.Context;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PowerBankRemoteDataSource_Factory implements Factory<PowerBankRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private final Provider<Context> contextProvider;

  private PowerBankRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider,
      Provider<Context> contextProvider) {
    this.locoApiProvider = locoApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PowerBankRemoteDataSource get() {
    // Both providers are read again on every call, the LocoApi first and then the Context.
    return newInstance(locoApiProvider.get(), contextProvider.get());
  }

  public static PowerBankRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider,
      Provider<Context> contextProvider) {
    return new PowerBankRemoteDataSource_Factory(locoApiProvider, contextProvider);
  }

  public static PowerBankRemoteDataSource newInstance(LocoApi locoApi, Context context) {
    return new PowerBankRemoteDataSource(locoApi, context);
  }
}
