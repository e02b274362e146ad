/*
 * Wires a Context, the API client and SharedPreferences into the device info reconciler's
 * constructor. create() keeps the three providers, get() resolves each once per call in
 * constructor order, and newInstance lets a component build the object from values it already
 * holds.
 */
package com.lorvara.bike.core.network.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedDeviceInfoReconciler_Factory implements Factory<SharedDeviceInfoReconciler> {
  private final Provider<Context> contextProvider;

  private final Provider<LocoApi> locoApiProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private SharedDeviceInfoReconciler_Factory(Provider<Context> contextProvider,
      Provider<LocoApi> locoApiProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.locoApiProvider = locoApiProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedDeviceInfoReconciler get() {
    return newInstance(contextProvider.get(), locoApiProvider.get(), sharedPreferencesProvider.get());
  }

  public static SharedDeviceInfoReconciler_Factory create(Provider<Context> contextProvider,
      Provider<LocoApi> locoApiProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedDeviceInfoReconciler_Factory(contextProvider, locoApiProvider, sharedPreferencesProvider);
  }

  /**
   * Argument order must match the reconciler's constructor; the parameter named prefs is the value
   * that get() takes from the sharedPreferences provider.
   */
  public static SharedDeviceInfoReconciler newInstance(Context context, LocoApi locoApi,
      SharedPreferences prefs) {
    return new SharedDeviceInfoReconciler(context, locoApi, prefs);
  }
}
