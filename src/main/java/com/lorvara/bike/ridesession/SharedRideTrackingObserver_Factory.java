/*
 * A Dagger Factory for SharedRideTrackingObserver. Each get fetches a Context from the stored
 * provider and builds a new observer with it.
 */
package com.lorvara.bike.ridesession;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRideTrackingObserver_Factory implements Factory<SharedRideTrackingObserver> {
  private final Provider<Context> contextProvider;

  private SharedRideTrackingObserver_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedRideTrackingObserver get() {
    // The Context is fetched at this point rather than in create, so the provider is asked once
    // per observer built.
    return newInstance(contextProvider.get());
  }

  public static SharedRideTrackingObserver_Factory create(Provider<Context> contextProvider) {
    return new SharedRideTrackingObserver_Factory(contextProvider);
  }

  public static SharedRideTrackingObserver newInstance(Context context) {
    return new SharedRideTrackingObserver(context);
  }
}
