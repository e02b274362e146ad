/*
 * Dagger factory that binds the VN power bank borrow gateway to the shared
 * SharedPowerBankBorrowGateway port. get takes a VnPowerBankBorrowGateway from its provider and
 * runs it through SharedRideAppModule.Companion.vnBorrowGateway. That result is null-checked
 * before it is returned.
 */
package com.lorvara.bike.ridesession.di;

import com.lorvara.bike.feature.shared.ridesession.port.SharedPowerBankBorrowGateway;
import com.lorvara.bike.feature.vn.ridepolicy.VnPowerBankBorrowGateway;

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
public final class SharedRideAppModule_Companion_VnBorrowGatewayFactory implements Factory<SharedPowerBankBorrowGateway> {
  private final Provider<VnPowerBankBorrowGateway> gatewayProvider;

  private SharedRideAppModule_Companion_VnBorrowGatewayFactory(
      Provider<VnPowerBankBorrowGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public SharedPowerBankBorrowGateway get() {
    // The gateway provider is read again on every call, so each get runs the module method anew.
    return vnBorrowGateway(gatewayProvider.get());
  }

  public static SharedRideAppModule_Companion_VnBorrowGatewayFactory create(
      Provider<VnPowerBankBorrowGateway> gatewayProvider) {
    return new SharedRideAppModule_Companion_VnBorrowGatewayFactory(gatewayProvider);
  }

  public static SharedPowerBankBorrowGateway vnBorrowGateway(VnPowerBankBorrowGateway gateway) {
    // Returns whatever the module method produces for this gateway. A null result makes
    // checkNotNullFromProvides throw instead of injecting null.
    return Preconditions.checkNotNullFromProvides(SharedRideAppModule.Companion.vnBorrowGateway(gateway));
  }
}
