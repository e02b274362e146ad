/*
 * A Dagger Factory that assembles SharedRideRuntimeOwnerImpl from four dependencies: the account
 * source, the epoch store, a SharedRideRuntime.Factory and a SharedRidePolicyResolver. The account
 * source is requested by its concrete class, SharedRideAccountSourceImpl, while the resolver is
 * requested by its port type. create stores the four providers, and get reads each one and passes
 * them to newInstance.
 */
package com.lorvara.bike.ridesession;

import com.lorvara.bike.feature.shared.ridesession.port.SharedRidePolicyResolver;
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRideRuntimeOwnerImpl_Factory implements Factory<SharedRideRuntimeOwnerImpl> {
  /**
   * Typed as the concrete SharedRideAccountSourceImpl, so the binding that satisfies it must
   * supply that exact class.
   */
  private final Provider<SharedRideAccountSourceImpl> accountProvider;

  private final Provider<SharedRideEpochStore> epochStoreProvider;

  /**
   * Supplies a SharedRideRuntime.Factory, which is a separate type from this class's own Dagger
   * Factory. The owner receives it as a constructor argument.
   */
  private final Provider<SharedRideRuntime.Factory> factoryProvider;

  private final Provider<SharedRidePolicyResolver> resolverProvider;

  private SharedRideRuntimeOwnerImpl_Factory(Provider<SharedRideAccountSourceImpl> accountProvider,
      Provider<SharedRideEpochStore> epochStoreProvider,
      Provider<SharedRideRuntime.Factory> factoryProvider,
      Provider<SharedRidePolicyResolver> resolverProvider) {
    this.accountProvider = accountProvider;
    this.epochStoreProvider = epochStoreProvider;
    this.factoryProvider = factoryProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public SharedRideRuntimeOwnerImpl get() {
    // Reads the providers in the order account source, epoch store, runtime factory, resolver,
    // which matches the newInstance parameters. Each call builds a new owner.
    return newInstance(accountProvider.get(), epochStoreProvider.get(), factoryProvider.get(), resolverProvider.get());
  }

  public static SharedRideRuntimeOwnerImpl_Factory create(
      Provider<SharedRideAccountSourceImpl> accountProvider,
      Provider<SharedRideEpochStore> epochStoreProvider,
      Provider<SharedRideRuntime.Factory> factoryProvider,
      Provider<SharedRidePolicyResolver> resolverProvider) {
    return new SharedRideRuntimeOwnerImpl_Factory(accountProvider, epochStoreProvider, factoryProvider, resolverProvider);
  }

  /**
   * Calls the constructor directly, so an owner can be built from four existing objects without
   * any providers.
   */
  public static SharedRideRuntimeOwnerImpl newInstance(SharedRideAccountSourceImpl accountSource,
      SharedRideEpochStore epochStore, SharedRideRuntime.Factory factory,
      SharedRidePolicyResolver policyResolver) {
    return new SharedRideRuntimeOwnerImpl(accountSource, epochStore, factory, policyResolver);
  }
}
