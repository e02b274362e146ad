/*
 * Dagger factory that binds the HK power bank borrow gateway to the shared
 * SharedPowerBankBorrowGateway port. get takes an HkPowerBankBorrowGateway from its provider and
 * runs it through SharedRideAppModule.Companion.hkBorrowGateway. That result is null-checked
 * before it is returned.
 */
package com.lorvara.bike.ridesession.di;

import com.lorvara.bike.feature.hk.ridepolicy.HkPowerBankBorrowGateway;
import com.lorvara.bike.feature.shared.ridesession.port.SharedPowerBankBorrowGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SharedRideAppModule_Companion_HkBorrowGatewayFactory implements Factory<SharedPowerBankBorrowGateway> {
  private final Provider<HkPowerBankBorrowGateway> gatewayProvider;

  private SharedRideAppModule_Companion_HkBorrowGatewayFactory(
      Provider<HkPowerBankBorrowGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public SharedPowerBankBorrowGateway get() {
    // The gateway provider is read again on every call, so each get runs the module method anew.
    return hkBorrowGateway(gatewayProvider.get());
  }

  public static SharedRideAppModule_Companion_HkBorrowGatewayFactory create(
      Provider<HkPowerBankBorrowGateway> gatewayProvider) {
    return new SharedRideAppModule_Companion_HkBorrowGatewayFactory(gatewayProvider);
  }

  public static SharedPowerBankBorrowGateway hkBorrowGateway(HkPowerBankBorrowGateway gateway) {
    // Returns whatever the module method produces for this gateway. A null result makes
    // checkNotNullFromProvides throw instead of injecting null.
    return Preconditions.checkNotNullFromProvides(SharedRideAppModule.Companion.hkBorrowGateway(gateway));
  }
}
