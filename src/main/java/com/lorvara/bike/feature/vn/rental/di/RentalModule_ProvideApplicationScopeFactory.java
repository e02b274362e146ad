/*
 * Supplies the coroutine scope from RentalModule through one shared, stateless factory. Both get
 * and the static provideApplicationScope call the module and reject a null result.
 */
package com.lorvara.bike.feature.vn.rental.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class RentalModule_ProvideApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static RentalModule_ProvideApplicationScopeFactory create() {
    // The holder class is loaded only on first use, so every call returns the same instance
    // without locking.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because the binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(RentalModule.INSTANCE.provideApplicationScope());
  }

  private static final class InstanceHolder {
    static final RentalModule_ProvideApplicationScopeFactory INSTANCE = new RentalModule_ProvideApplicationScopeFactory();
  }
}
