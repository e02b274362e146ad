/*
 * A Dagger Factory for SharedRideTransitionObserverResolver, built from a HkReturnFunnelObserver
 * and a SharedRideTrackingObserver. Each dependency comes from its own provider. get reads both
 * and passes them to newInstance, which calls the constructor.
 */
package com.lorvara.bike.ridesession;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRideTransitionObserverResolver_Factory implements Factory<SharedRideTransitionObserverResolver> {
  private final Provider<HkReturnFunnelObserver> hkProvider;

  /**
   * The tracking observer from this provider arrives in newInstance as the parameter named
   * defaultObserver.
   */
  private final Provider<SharedRideTrackingObserver> trackingProvider;

  private SharedRideTransitionObserverResolver_Factory(Provider<HkReturnFunnelObserver> hkProvider,
      Provider<SharedRideTrackingObserver> trackingProvider) {
    this.hkProvider = hkProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public SharedRideTransitionObserverResolver get() {
    // Both observers are obtained on every call, so each resolver built holds one of each type.
    return newInstance(hkProvider.get(), trackingProvider.get());
  }

  public static SharedRideTransitionObserverResolver_Factory create(
      Provider<HkReturnFunnelObserver> hkProvider,
      Provider<SharedRideTrackingObserver> trackingProvider) {
    return new SharedRideTransitionObserverResolver_Factory(hkProvider, trackingProvider);
  }

  /**
   * The two parameters have different types, so the compiler rejects a swapped call, unlike in the
   * resolvers that take two values of one type.
   */
  public static SharedRideTransitionObserverResolver newInstance(HkReturnFunnelObserver hkObserver,
      SharedRideTrackingObserver defaultObserver) {
    return new SharedRideTransitionObserverResolver(hkObserver, defaultObserver);
  }
}
