/*
 * A Dagger Factory that makes HkRideFactsImpl from a Context supplied by a provider. get fetches
 * the Context and passes it to newInstance.
 */
package com.lorvara.bike.ridesession;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkRideFactsImpl_Factory implements Factory<HkRideFactsImpl> {
  private final Provider<Context> contextProvider;

  private HkRideFactsImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HkRideFactsImpl get() {
    return newInstance(contextProvider.get());
  }

  public static HkRideFactsImpl_Factory create(Provider<Context> contextProvider) {
    return new HkRideFactsImpl_Factory(contextProvider);
  }

  /**
   * Calls the constructor directly, so an instance can be built from a plain Context without a
   * provider.
   */
  public static HkRideFactsImpl newInstance(Context context) {
    return new HkRideFactsImpl(context);
  }
}
