/*
 * Dagger factory for VnRideFactsImpl whose only input is an Android Context. get reads the context
 * provider and passes the result to newInstance, which calls the constructor.
 */
package com.lorvara.bike.ridesession;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VnRideFactsImpl_Factory implements Factory<VnRideFactsImpl> {
  private final Provider<Context> contextProvider;

  private VnRideFactsImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VnRideFactsImpl get() {
    // A new VnRideFactsImpl is built on every call.
    return newInstance(contextProvider.get());
  }

  public static VnRideFactsImpl_Factory create(Provider<Context> contextProvider) {
    return new VnRideFactsImpl_Factory(contextProvider);
  }

  public static VnRideFactsImpl newInstance(Context context) {
    return new VnRideFactsImpl(context);
  }
}
