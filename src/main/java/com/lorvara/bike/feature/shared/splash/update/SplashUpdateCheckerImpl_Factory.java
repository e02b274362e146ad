/*
 * Creates SplashUpdateCheckerImpl objects for Dagger; get() pulls a Context from the provider and
 * delegates construction to the static newInstance.
 */
package com.lorvara.bike.feature.shared.splash.update;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SplashUpdateCheckerImpl_Factory implements Factory<SplashUpdateCheckerImpl> {
  private final Provider<Context> contextProvider;

  private SplashUpdateCheckerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SplashUpdateCheckerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static SplashUpdateCheckerImpl_Factory create(Provider<Context> contextProvider) {
    return new SplashUpdateCheckerImpl_Factory(contextProvider);
  }

  /**
   * Static, so code that already holds a Context can build the checker without a factory or
   * provider.
   */
  public static SplashUpdateCheckerImpl newInstance(Context context) {
    return new SplashUpdateCheckerImpl(context);
  }
}
