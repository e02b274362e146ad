/*
 * Builds GooglePayHostConfigProvider instances for dependency injection from an injected Context.
 */
package com.lorvara.bike.feature.hk.checkout2026.googlepay;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GooglePayHostConfigProvider_Factory implements Factory<GooglePayHostConfigProvider> {
  private final Provider<Context> contextProvider;

  private GooglePayHostConfigProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GooglePayHostConfigProvider get() {
    // Reads the Context on every call and returns a fresh object, so nothing is reused across
    // get() calls.
    return newInstance(contextProvider.get());
  }

  public static GooglePayHostConfigProvider_Factory create(Provider<Context> contextProvider) {
    return new GooglePayHostConfigProvider_Factory(contextProvider);
  }

  /**
   * Static path for callers that already hold the Context.
   */
  public static GooglePayHostConfigProvider newInstance(Context context) {
    return new GooglePayHostConfigProvider(context);
  }
}
