/*
 * A Dagger Factory for SharedRideNavigatorImpl, which needs an AppNavigator and a Context. create
 * takes the two providers in that order, and get reads both and passes them to newInstance.
 */
package com.lorvara.bike.ridesession;

import android.content.Context;

import com.lorvara.core.navigation.AppNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRideNavigatorImpl_Factory implements Factory<SharedRideNavigatorImpl> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<Context> contextProvider;

  private SharedRideNavigatorImpl_Factory(Provider<AppNavigator> appNavigatorProvider,
      Provider<Context> contextProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedRideNavigatorImpl get() {
    // Fetches the AppNavigator first and the Context second, in the same order as the constructor
    // parameters. Every call returns a new navigator.
    return newInstance(appNavigatorProvider.get(), contextProvider.get());
  }

  public static SharedRideNavigatorImpl_Factory create(Provider<AppNavigator> appNavigatorProvider,
      Provider<Context> contextProvider) {
    return new SharedRideNavigatorImpl_Factory(appNavigatorProvider, contextProvider);
  }

  /**
   * Calls the constructor directly; this lets callers build a navigator from existing objects
   * without going through providers.
   */
  public static SharedRideNavigatorImpl newInstance(AppNavigator appNavigator, Context context) {
    return new SharedRideNavigatorImpl(appNavigator, context);
  }
}
