/*
 * A Dagger Factory for SharedRideTelemetrySinkImpl. It holds a Context provider and builds one new
 * sink from a freshly fetched Context on each get.
 */
package com.lorvara.bike.ridesession;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRideTelemetrySinkImpl_Factory implements Factory<SharedRideTelemetrySinkImpl> {
  private final Provider<Context> contextProvider;

  private SharedRideTelemetrySinkImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedRideTelemetrySinkImpl get() {
    return newInstance(contextProvider.get());
  }

  public static SharedRideTelemetrySinkImpl_Factory create(Provider<Context> contextProvider) {
    return new SharedRideTelemetrySinkImpl_Factory(contextProvider);
  }

  /**
   * Calls the constructor directly, so a sink can be built from any Context without a provider.
   */
  public static SharedRideTelemetrySinkImpl newInstance(Context context) {
    return new SharedRideTelemetrySinkImpl(context);
  }
}
