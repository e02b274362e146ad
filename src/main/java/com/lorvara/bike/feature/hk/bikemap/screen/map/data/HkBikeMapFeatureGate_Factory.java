/*
 * Dagger factory that builds a new HkBikeMapFeatureGate from a provided Context each time get()
 * runs, with construction routed through the static newInstance so it can also be called directly.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkBikeMapFeatureGate_Factory implements Factory<HkBikeMapFeatureGate> {
  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create.
   */
  private HkBikeMapFeatureGate_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HkBikeMapFeatureGate get() {
    return newInstance(contextProvider.get());
  }

  public static HkBikeMapFeatureGate_Factory create(Provider<Context> contextProvider) {
    return new HkBikeMapFeatureGate_Factory(contextProvider);
  }

  public static HkBikeMapFeatureGate newInstance(Context context) {
    return new HkBikeMapFeatureGate(context);
  }
}
