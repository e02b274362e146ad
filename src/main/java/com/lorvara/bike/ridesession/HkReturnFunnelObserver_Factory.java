/*
 * A Dagger Factory for HkReturnFunnelObserver, whose only dependency is an Android Context. The
 * constructor is private, so create is the way to build the factory from a Context provider.
 */
package com.lorvara.bike.ridesession;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkReturnFunnelObserver_Factory implements Factory<HkReturnFunnelObserver> {
  private final Provider<Context> contextProvider;

  private HkReturnFunnelObserver_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HkReturnFunnelObserver get() {
    // The Context is fetched when get runs, not when create runs, so the provider is asked once
    // for each observer built.
    return newInstance(contextProvider.get());
  }

  public static HkReturnFunnelObserver_Factory create(Provider<Context> contextProvider) {
    return new HkReturnFunnelObserver_Factory(contextProvider);
  }

  public static HkReturnFunnelObserver newInstance(Context context) {
    return new HkReturnFunnelObserver(context);
  }
}
