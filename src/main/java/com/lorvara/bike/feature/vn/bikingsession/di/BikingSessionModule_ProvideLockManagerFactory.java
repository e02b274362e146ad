/*
 * Hands Dagger a LockManager built by BikingSessionModule.INSTANCE from a Context taken from the
 * stored provider, and throws if the module returns null.
 */
package com.lorvara.bike.feature.vn.bikingsession.di;

import android.content.Context;

import com.lorvara.bike.core.lock.data.service.LockManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BikingSessionModule_ProvideLockManagerFactory implements Factory<LockManager> {
  private final Provider<Context> contextProvider;

  private BikingSessionModule_ProvideLockManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LockManager get() {
    // Each get() repeats the provider lookup and the module call, because this factory keeps no
    // LockManager of its own.
    return provideLockManager(contextProvider.get());
  }

  public static BikingSessionModule_ProvideLockManagerFactory create(
      Provider<Context> contextProvider) {
    return new BikingSessionModule_ProvideLockManagerFactory(contextProvider);
  }

  public static LockManager provideLockManager(Context context) {
    return Preconditions.checkNotNullFromProvides(BikingSessionModule.INSTANCE.provideLockManager(context));
  }
}
