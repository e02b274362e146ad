/*
 * Supplies VNCheckoutFeatureGate objects for Dagger, constructing a new one from the provided
 * Context on every get call.
 */
package com.lorvara.bike.feature.vn.checkout2026.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNCheckoutFeatureGate_Factory implements Factory<VNCheckoutFeatureGate> {
  private final Provider<Context> contextProvider;

  private VNCheckoutFeatureGate_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VNCheckoutFeatureGate get() {
    return newInstance(contextProvider.get());
  }

  public static VNCheckoutFeatureGate_Factory create(Provider<Context> contextProvider) {
    return new VNCheckoutFeatureGate_Factory(contextProvider);
  }

  /**
   * Static, so a caller that already holds a Context can build the gate without a provider.
   */
  public static VNCheckoutFeatureGate newInstance(Context context) {
    return new VNCheckoutFeatureGate(context);
  }
}
