/*
 * Supplies SharedRegionMismatchChecker instances to Dagger: create wraps a Context provider, and
 * each get call reads a Context from it and hands it to newInstance, which builds a new checker.
 */
package com.lorvara.bike.feature.shared.login.region;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRegionMismatchChecker_Factory implements Factory<SharedRegionMismatchChecker> {
  private final Provider<Context> contextProvider;

  private SharedRegionMismatchChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedRegionMismatchChecker get() {
    // The provider is read on every call and nothing is cached here, so each get returns a
    // separate checker.
    return newInstance(contextProvider.get());
  }

  public static SharedRegionMismatchChecker_Factory create(Provider<Context> contextProvider) {
    return new SharedRegionMismatchChecker_Factory(contextProvider);
  }

  public static SharedRegionMismatchChecker newInstance(Context context) {
    return new SharedRegionMismatchChecker(context);
  }
}
