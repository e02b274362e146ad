/*
 * Builds SplashRegionProviderImpl for Dagger by asking the stored Context provider on each get()
 * and passing that Context to newInstance.
 */
package com.lorvara.bike.feature.shared.splash.region;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SplashRegionProviderImpl_Factory implements Factory<SplashRegionProviderImpl> {
  private final Provider<Context> contextProvider;

  private SplashRegionProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SplashRegionProviderImpl get() {
    // The Context is fetched at call time, not when the factory is built, so each object gets
    // whatever the provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static SplashRegionProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new SplashRegionProviderImpl_Factory(contextProvider);
  }

  public static SplashRegionProviderImpl newInstance(Context context) {
    return new SplashRegionProviderImpl(context);
  }
}
