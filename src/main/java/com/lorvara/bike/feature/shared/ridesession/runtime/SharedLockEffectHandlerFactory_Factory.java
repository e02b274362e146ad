/*
 * Produces SharedLockEffectHandlerFactory objects from the Android Context, a lock session opener
 * and the telemetry sink. The three providers are held from create onward and read together each
 * time get builds a new handler factory.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime;

import android.content.Context;

import com.lorvara.bike.core.lock.session.SharedLockSessionOpener;
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedLockEffectHandlerFactory_Factory implements Factory<SharedLockEffectHandlerFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedLockSessionOpener> openerProvider;

  private final Provider<SharedTelemetrySink> telemetryProvider;

  private SharedLockEffectHandlerFactory_Factory(Provider<Context> contextProvider,
      Provider<SharedLockSessionOpener> openerProvider,
      Provider<SharedTelemetrySink> telemetryProvider) {
    this.contextProvider = contextProvider;
    this.openerProvider = openerProvider;
    this.telemetryProvider = telemetryProvider;
  }

  @Override
  public SharedLockEffectHandlerFactory get() {
    // Resolves the context first, then the opener, then telemetry, in the same order the
    // constructor takes them.
    return newInstance(contextProvider.get(), openerProvider.get(), telemetryProvider.get());
  }

  public static SharedLockEffectHandlerFactory_Factory create(Provider<Context> contextProvider,
      Provider<SharedLockSessionOpener> openerProvider,
      Provider<SharedTelemetrySink> telemetryProvider) {
    return new SharedLockEffectHandlerFactory_Factory(contextProvider, openerProvider, telemetryProvider);
  }

  /**
   * Direct constructor call for code that already holds the three dependencies.
   */
  public static SharedLockEffectHandlerFactory newInstance(Context context,
      SharedLockSessionOpener opener, SharedTelemetrySink telemetry) {
    return new SharedLockEffectHandlerFactory(context, opener, telemetry);
  }
}
