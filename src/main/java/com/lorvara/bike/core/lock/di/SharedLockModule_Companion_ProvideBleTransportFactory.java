/*
 * Builds the shared BLE transport from a Context for Dagger. create() wraps the Context provider,
 * and each get() pulls a Context from it and passes it to the module's companion provider; a null
 * result throws instead of being injected.
 */
package com.lorvara.bike.core.lock.di;

import android.content.Context;

import com.lorvara.bike.core.ble.transport.SharedBleTransport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedLockModule_Companion_ProvideBleTransportFactory implements Factory<SharedBleTransport> {
  private final Provider<Context> contextProvider;

  private SharedLockModule_Companion_ProvideBleTransportFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedBleTransport get() {
    // The Context is resolved on every call rather than at construction, so the provider's own
    // scoping decides whether it is reused.
    return provideBleTransport(contextProvider.get());
  }

  public static SharedLockModule_Companion_ProvideBleTransportFactory create(
      Provider<Context> contextProvider) {
    return new SharedLockModule_Companion_ProvideBleTransportFactory(contextProvider);
  }

  public static SharedBleTransport provideBleTransport(Context context) {
    return Preconditions.checkNotNullFromProvides(SharedLockModule.Companion.provideBleTransport(context));
  }
}
