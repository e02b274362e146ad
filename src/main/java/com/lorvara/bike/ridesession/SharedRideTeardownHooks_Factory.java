/*
 * A Dagger Factory for SharedRideTeardownHooks, which takes the SharedRideRuntimeOwner, an
 * AppConfigSessionIdentitySource and a kotlinx CoroutineScope. create stores the three providers
 * in that order. get pulls one value from each provider and builds the hooks through newInstance.
 */
package com.lorvara.bike.ridesession;

import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner;
import com.lorvara.bike.session.AppConfigSessionIdentitySource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SharedRideTeardownHooks_Factory implements Factory<SharedRideTeardownHooks> {
  private final Provider<SharedRideRuntimeOwner> ownerProvider;

  /**
   * Supplies the concrete AppConfigSessionIdentitySource class, not an interface, so a binding
   * must provide that exact type.
   */
  private final Provider<AppConfigSessionIdentitySource> configSessionIdentitySourceProvider;

  /**
   * Provides the CoroutineScope that the hooks receive; which scope it is, and how long it lives,
   * is decided by the binding behind this provider.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private SharedRideTeardownHooks_Factory(Provider<SharedRideRuntimeOwner> ownerProvider,
      Provider<AppConfigSessionIdentitySource> configSessionIdentitySourceProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.ownerProvider = ownerProvider;
    this.configSessionIdentitySourceProvider = configSessionIdentitySourceProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SharedRideTeardownHooks get() {
    // Fetches the owner, the identity source and the scope in the same order as the constructor
    // parameters, and builds new hooks on every call.
    return newInstance(ownerProvider.get(), configSessionIdentitySourceProvider.get(), scopeProvider.get());
  }

  public static SharedRideTeardownHooks_Factory create(
      Provider<SharedRideRuntimeOwner> ownerProvider,
      Provider<AppConfigSessionIdentitySource> configSessionIdentitySourceProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SharedRideTeardownHooks_Factory(ownerProvider, configSessionIdentitySourceProvider, scopeProvider);
  }

  /**
   * Calls the constructor directly with the three values, with no providers involved.
   */
  public static SharedRideTeardownHooks newInstance(SharedRideRuntimeOwner owner,
      AppConfigSessionIdentitySource configSessionIdentitySource, CoroutineScope scope) {
    return new SharedRideTeardownHooks(owner, configSessionIdentitySource, scope);
  }
}
