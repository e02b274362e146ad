/*
 * Dagger factory that exposes the CoroutineScope returned by
 * SharedRideAppModule.Companion.appScope. It takes no inputs, so create always returns the one
 * factory held in a nested holder class.
 */
package com.lorvara.bike.ridesession.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SharedRideAppModule_Companion_AppScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return appScope();
  }

  public static SharedRideAppModule_Companion_AppScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope appScope() {
    // A null result from the module method makes checkNotNullFromProvides throw here, instead of a
    // null scope being injected.
    return Preconditions.checkNotNullFromProvides(SharedRideAppModule.Companion.appScope());
  }

  private static final class InstanceHolder {
    static final SharedRideAppModule_Companion_AppScopeFactory INSTANCE = new SharedRideAppModule_Companion_AppScopeFactory();
  }
}
