/*
 * Supplies GodTaxiSearchHistoryStore objects. get() asks the stored provider for a Context at call
 * time and passes it to newInstance, which constructs a new store on every call.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GodTaxiSearchHistoryStore_Factory implements Factory<GodTaxiSearchHistoryStore> {
  private final Provider<Context> contextProvider;

  private GodTaxiSearchHistoryStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GodTaxiSearchHistoryStore get() {
    return newInstance(contextProvider.get());
  }

  public static GodTaxiSearchHistoryStore_Factory create(Provider<Context> contextProvider) {
    return new GodTaxiSearchHistoryStore_Factory(contextProvider);
  }

  /**
   * Static path that takes a Context directly and needs no provider.
   */
  public static GodTaxiSearchHistoryStore newInstance(Context context) {
    return new GodTaxiSearchHistoryStore(context);
  }
}
