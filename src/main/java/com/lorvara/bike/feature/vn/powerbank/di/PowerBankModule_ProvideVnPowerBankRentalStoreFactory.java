/*
 * Supplies VnPowerBankRentalStore through PowerBankModule's provider method, reading a Context
 * from its provider on each get(). It parallels the constructor-based store factory in the data
 * package, but here the module decides how the store is built.
 */
package com.lorvara.bike.feature.vn.powerbank.di;

import android.content.Context;

import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRentalStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PowerBankModule_ProvideVnPowerBankRentalStoreFactory implements Factory<VnPowerBankRentalStore> {
  private final Provider<Context> contextProvider;

  private PowerBankModule_ProvideVnPowerBankRentalStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VnPowerBankRentalStore get() {
    return provideVnPowerBankRentalStore(contextProvider.get());
  }

  public static PowerBankModule_ProvideVnPowerBankRentalStoreFactory create(
      Provider<Context> contextProvider) {
    return new PowerBankModule_ProvideVnPowerBankRentalStoreFactory(contextProvider);
  }

  public static VnPowerBankRentalStore provideVnPowerBankRentalStore(Context context) {
    // checkNotNullFromProvides rejects a null store with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PowerBankModule.INSTANCE.provideVnPowerBankRentalStore(context));
  }
}
