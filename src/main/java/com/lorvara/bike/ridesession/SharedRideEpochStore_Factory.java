/*
 * A Dagger Factory for SharedRideEpochStore, built from a Context that is fetched from its
 * provider each time get is called.
 */
package com.lorvara.bike.ridesession;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRideEpochStore_Factory implements Factory<SharedRideEpochStore> {
  private final Provider<Context> contextProvider;

  private SharedRideEpochStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedRideEpochStore get() {
    return newInstance(contextProvider.get());
  }

  public static SharedRideEpochStore_Factory create(Provider<Context> contextProvider) {
    return new SharedRideEpochStore_Factory(contextProvider);
  }

  /**
   * Calls the constructor directly, so an epoch store can be made from any Context without a
   * provider.
   */
  public static SharedRideEpochStore newInstance(Context context) {
    return new SharedRideEpochStore(context);
  }
}
