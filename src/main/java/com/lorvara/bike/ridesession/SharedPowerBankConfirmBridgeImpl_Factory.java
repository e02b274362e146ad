/*
 * A Dagger Factory that builds SharedPowerBankConfirmBridgeImpl from a SharedRideRuntimeOwner. get
 * reads the owner from its provider and passes it to newInstance.
 */
package com.lorvara.bike.ridesession;

import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedPowerBankConfirmBridgeImpl_Factory implements Factory<SharedPowerBankConfirmBridgeImpl> {
  private final Provider<SharedRideRuntimeOwner> ownerProvider;

  private SharedPowerBankConfirmBridgeImpl_Factory(Provider<SharedRideRuntimeOwner> ownerProvider) {
    this.ownerProvider = ownerProvider;
  }

  @Override
  public SharedPowerBankConfirmBridgeImpl get() {
    // The owner is requested each time a bridge is built. If its provider is scoped, all bridges
    // share one owner; otherwise each bridge gets its own.
    return newInstance(ownerProvider.get());
  }

  public static SharedPowerBankConfirmBridgeImpl_Factory create(
      Provider<SharedRideRuntimeOwner> ownerProvider) {
    return new SharedPowerBankConfirmBridgeImpl_Factory(ownerProvider);
  }

  public static SharedPowerBankConfirmBridgeImpl newInstance(SharedRideRuntimeOwner owner) {
    return new SharedPowerBankConfirmBridgeImpl(owner);
  }
}
