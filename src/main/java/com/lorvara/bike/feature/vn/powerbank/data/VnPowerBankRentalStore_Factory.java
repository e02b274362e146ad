/*
 * Supplies VnPowerBankRentalStore objects built from an Android Context for dependency injection.
 * create() wraps a context provider, and each get() reads it and passes the result to newInstance,
 * which calls the constructor directly.
 */
package com.lorvara.bike.feature.vn.powerbank.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VnPowerBankRentalStore_Factory implements Factory<VnPowerBankRentalStore> {
  private final Provider<Context> context_Provider;

  private VnPowerBankRentalStore_Factory(Provider<Context> context_Provider) {
    this.context_Provider = context_Provider;
  }

  @Override
  public VnPowerBankRentalStore get() {
    return newInstance(context_Provider.get());
  }

  public static VnPowerBankRentalStore_Factory create(Provider<Context> context_Provider) {
    return new VnPowerBankRentalStore_Factory(context_Provider);
  }

  public static VnPowerBankRentalStore newInstance(Context context) {
    return new VnPowerBankRentalStore(context);
  }
}
