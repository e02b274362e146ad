/*
 * Supplies SplashNetworkStatusProviderImpl objects to Dagger: each get() call takes a Context from
 * the held provider and hands it to newInstance, so every call builds a fresh object instead of
 * reusing one.
 */
package com.lorvara.bike.feature.shared.splash.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SplashNetworkStatusProviderImpl_Factory implements Factory<SplashNetworkStatusProviderImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Private so that instances come only from create.
   */
  private SplashNetworkStatusProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SplashNetworkStatusProviderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static SplashNetworkStatusProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new SplashNetworkStatusProviderImpl_Factory(contextProvider);
  }

  public static SplashNetworkStatusProviderImpl newInstance(Context context) {
    return new SplashNetworkStatusProviderImpl(context);
  }
}
