/*
 * A Dagger Factory for SharedRideAccountSourceImpl. It keeps a Context provider and uses it to
 * build one new account source per get call.
 */
package com.lorvara.bike.ridesession;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRideAccountSourceImpl_Factory implements Factory<SharedRideAccountSourceImpl> {
  private final Provider<Context> contextProvider;

  private SharedRideAccountSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedRideAccountSourceImpl get() {
    // The Context is read lazily here rather than in create, so the provider is asked only when an
    // instance is needed.
    return newInstance(contextProvider.get());
  }

  public static SharedRideAccountSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new SharedRideAccountSourceImpl_Factory(contextProvider);
  }

  public static SharedRideAccountSourceImpl newInstance(Context context) {
    return new SharedRideAccountSourceImpl(context);
  }
}
