/*
 * Builds HkCheckoutFeatureGate objects for Dagger from an Android Context. create stores the
 * context provider, and get resolves it and hands it to newInstance.
 */
package com.lorvara.bike.feature.hk.checkout2026.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkCheckoutFeatureGate_Factory implements Factory<HkCheckoutFeatureGate> {
  private final Provider<Context> contextProvider;

  private HkCheckoutFeatureGate_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Creates a new gate each call. Sharing depends on the binding's scope.
   */
  @Override
  public HkCheckoutFeatureGate get() {
    return newInstance(contextProvider.get());
  }

  public static HkCheckoutFeatureGate_Factory create(Provider<Context> contextProvider) {
    return new HkCheckoutFeatureGate_Factory(contextProvider);
  }

  /**
   * Builds a gate directly from a context, bypassing providers.
   */
  public static HkCheckoutFeatureGate newInstance(Context context) {
    return new HkCheckoutFeatureGate(context);
  }
}
