/*
 * Fills the sharedBridge field of a LocoChargePayInfoActivity: create wraps a provider, and
 * injectMembers takes one bridge from it per call and passes it to injectSharedBridge.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui;

import com.lorvara.core.navigation.SharedPowerBankConfirmBridge;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LocoChargePayInfoActivity_MembersInjector implements MembersInjector<LocoChargePayInfoActivity> {
  private final Provider<SharedPowerBankConfirmBridge> sharedBridgeProvider;

  private LocoChargePayInfoActivity_MembersInjector(
      Provider<SharedPowerBankConfirmBridge> sharedBridgeProvider) {
    this.sharedBridgeProvider = sharedBridgeProvider;
  }

  @Override
  public void injectMembers(LocoChargePayInfoActivity instance) {
    injectSharedBridge(instance, sharedBridgeProvider.get());
  }

  public static MembersInjector<LocoChargePayInfoActivity> create(
      Provider<SharedPowerBankConfirmBridge> sharedBridgeProvider) {
    return new LocoChargePayInfoActivity_MembersInjector(sharedBridgeProvider);
  }

  public static void injectSharedBridge(LocoChargePayInfoActivity instance,
      SharedPowerBankConfirmBridge sharedBridge) {
    // Direct assignment means sharedBridge must not be private; each injection overwrites whatever
    // value the field held before.
    instance.sharedBridge = sharedBridge;
  }
}
