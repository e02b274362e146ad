/*
 * Builds AppHkHomeEventTracker objects for Dagger from a Context provider. create wraps the
 * provider in a new factory, and each get call asks the provider for a Context and passes it to
 * newInstance, so every call yields a new tracker.
 */
package com.lorvara.bike.hkentry;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppHkHomeEventTracker_Factory implements Factory<AppHkHomeEventTracker> {
  private final Provider<Context> contextProvider;

  private AppHkHomeEventTracker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppHkHomeEventTracker get() {
    return newInstance(contextProvider.get());
  }

  public static AppHkHomeEventTracker_Factory create(Provider<Context> contextProvider) {
    return new AppHkHomeEventTracker_Factory(contextProvider);
  }

  public static AppHkHomeEventTracker newInstance(Context context) {
    return new AppHkHomeEventTracker(context);
  }
}
