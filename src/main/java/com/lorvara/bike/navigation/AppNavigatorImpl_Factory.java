/*
 * Builds AppNavigatorImpl for Dagger from a Context provider; get resolves the context per call
 * and passes it to newInstance. SharedContentWebLauncher constructs AppNavigatorImpl directly on
 * an application context instead of going through this factory.
 */
package com.lorvara.bike.navigation;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppNavigatorImpl_Factory implements Factory<AppNavigatorImpl> {
  private final Provider<Context> contextProvider;

  private AppNavigatorImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppNavigatorImpl get() {
    return newInstance(contextProvider.get());
  }

  public static AppNavigatorImpl_Factory create(Provider<Context> contextProvider) {
    return new AppNavigatorImpl_Factory(contextProvider);
  }

  public static AppNavigatorImpl newInstance(Context context) {
    return new AppNavigatorImpl(context);
  }
}
