/*
 * Builds CheckoutLocationClient objects for Dagger from an Android Context. create stores the
 * context provider, and get resolves it and calls newInstance.
 */
package com.lorvara.bike.feature.hk.checkout2026.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckoutLocationClient_Factory implements Factory<CheckoutLocationClient> {
  private final Provider<Context> contextProvider;

  private CheckoutLocationClient_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Makes a new client on every call. Any sharing depends on the binding's scope.
   */
  @Override
  public CheckoutLocationClient get() {
    return newInstance(contextProvider.get());
  }

  public static CheckoutLocationClient_Factory create(Provider<Context> contextProvider) {
    return new CheckoutLocationClient_Factory(contextProvider);
  }

  /**
   * Builds a client directly from a context, bypassing providers.
   */
  public static CheckoutLocationClient newInstance(Context context) {
    return new CheckoutLocationClient(context);
  }
}
