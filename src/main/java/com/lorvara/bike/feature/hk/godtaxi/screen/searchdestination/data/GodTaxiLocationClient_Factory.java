/*
 * Supplies GodTaxiLocationClient objects. get() pulls a Context from the stored provider at call
 * time and passes it to newInstance, which builds a new client on each call.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GodTaxiLocationClient_Factory implements Factory<GodTaxiLocationClient> {
  private final Provider<Context> contextProvider;

  private GodTaxiLocationClient_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GodTaxiLocationClient get() {
    return newInstance(contextProvider.get());
  }

  public static GodTaxiLocationClient_Factory create(Provider<Context> contextProvider) {
    return new GodTaxiLocationClient_Factory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context.
   */
  public static GodTaxiLocationClient newInstance(Context context) {
    return new GodTaxiLocationClient(context);
  }
}
