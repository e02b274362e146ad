/*
 * A Dagger Factory for SharedPowerBankBorrowGatewayResolver, which takes a Context and two
 * SharedPowerBankBorrowGateway values. Both gateway providers have the same type, so the hk and vn
 * fields are told apart only by position. create, the constructor and get all keep the order
 * context, hk, vn.
 */
package com.lorvara.bike.ridesession;

import android.content.Context;

import com.lorvara.bike.feature.shared.ridesession.port.SharedPowerBankBorrowGateway;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedPowerBankBorrowGatewayResolver_Factory implements Factory<SharedPowerBankBorrowGatewayResolver> {
  private final Provider<Context> contextProvider;

  /**
   * Has the same type as vnProvider, so only its place in the argument lists marks it as the hk
   * gateway.
   */
  private final Provider<SharedPowerBankBorrowGateway> hkProvider;

  private final Provider<SharedPowerBankBorrowGateway> vnProvider;

  private SharedPowerBankBorrowGatewayResolver_Factory(Provider<Context> contextProvider,
      Provider<SharedPowerBankBorrowGateway> hkProvider,
      Provider<SharedPowerBankBorrowGateway> vnProvider) {
    this.contextProvider = contextProvider;
    this.hkProvider = hkProvider;
    this.vnProvider = vnProvider;
  }

  @Override
  public SharedPowerBankBorrowGatewayResolver get() {
    // All three providers are called on every get, so both gateways are obtained for each resolver
    // built, not just the one a caller ends up using.
    return newInstance(contextProvider.get(), hkProvider.get(), vnProvider.get());
  }

  public static SharedPowerBankBorrowGatewayResolver_Factory create(
      Provider<Context> contextProvider, Provider<SharedPowerBankBorrowGateway> hkProvider,
      Provider<SharedPowerBankBorrowGateway> vnProvider) {
    return new SharedPowerBankBorrowGatewayResolver_Factory(contextProvider, hkProvider, vnProvider);
  }

  /**
   * Passing the two gateways in the wrong order still compiles, because their types match; the
   * parameter order is the only thing that keeps hk and vn apart.
   */
  public static SharedPowerBankBorrowGatewayResolver newInstance(Context context,
      SharedPowerBankBorrowGateway hkGateway, SharedPowerBankBorrowGateway vnGateway) {
    return new SharedPowerBankBorrowGatewayResolver(context, hkGateway, vnGateway);
  }
}
