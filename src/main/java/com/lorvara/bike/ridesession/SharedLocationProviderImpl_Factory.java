/*
 * A Dagger Factory for SharedLocationProviderImpl that holds a Context provider. It builds a new
 * instance from a freshly fetched Context on every get.
 */
package com.lorvara.bike.ridesession;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedLocationProviderImpl_Factory implements Factory<SharedLocationProviderImpl> {
  private final Provider<Context> contextProvider;

  private SharedLocationProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedLocationProviderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static SharedLocationProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new SharedLocationProviderImpl_Factory(contextProvider);
  }

  /**
   * Calls the constructor directly, so tests or manual wiring can pass a Context here without a
   * provider.
   */
  public static SharedLocationProviderImpl newInstance(Context context) {
    return new SharedLocationProviderImpl(context);
  }
}
