/*
 * Dagger factory for the KeyModule boolean entry. get() boxes the true from KeyModule.provide(),
 * and create() returns one shared instance because the factory holds no state.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui;

import dagger.internal.Factory;

public final class GodTaxiCheckoutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GodTaxiCheckoutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GodTaxiCheckoutViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class delays building the shared instance until create() first reads it.
   */
  private static final class InstanceHolder {
    static final GodTaxiCheckoutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GodTaxiCheckoutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
