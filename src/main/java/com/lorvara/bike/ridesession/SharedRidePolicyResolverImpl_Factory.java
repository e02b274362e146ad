/*
 * A Dagger Factory for SharedRidePolicyResolverImpl, built from two SharedRidePolicy values named
 * hk and vn. get reads both providers and passes them to newInstance, in that order.
 */
package com.lorvara.bike.ridesession;

import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedRidePolicyResolverImpl_Factory implements Factory<SharedRidePolicyResolverImpl> {
  private final Provider<SharedRidePolicy> hkProvider;

  /**
   * Has the same type as hkProvider, so the vn role comes only from being second in create, the
   * constructor and newInstance.
   */
  private final Provider<SharedRidePolicy> vnProvider;

  private SharedRidePolicyResolverImpl_Factory(Provider<SharedRidePolicy> hkProvider,
      Provider<SharedRidePolicy> vnProvider) {
    this.hkProvider = hkProvider;
    this.vnProvider = vnProvider;
  }

  @Override
  public SharedRidePolicyResolverImpl get() {
    // Both policies are fetched on every call, whichever one the resolver later uses.
    return newInstance(hkProvider.get(), vnProvider.get());
  }

  public static SharedRidePolicyResolverImpl_Factory create(Provider<SharedRidePolicy> hkProvider,
      Provider<SharedRidePolicy> vnProvider) {
    return new SharedRidePolicyResolverImpl_Factory(hkProvider, vnProvider);
  }

  /**
   * Swapping hkPolicy and vnPolicy would still compile, because the types are identical.
   */
  public static SharedRidePolicyResolverImpl newInstance(SharedRidePolicy hkPolicy,
      SharedRidePolicy vnPolicy) {
    return new SharedRidePolicyResolverImpl(hkPolicy, vnPolicy);
  }
}
