/*
 * Fills the two injectable fields of VnPowerBankRentalConfirmActivity for Dagger. injectMembers
 * wraps the lifecycle manager provider in a Lazy and fetches the shared bridge right away. It then
 * writes both into the activity through the static setters, which other code can also call
 * directly with its own values.
 */
package com.lorvara.bike.feature.vn.powerbank.ui;

import com.lorvara.bike.feature.vn.powerbank.domain.manager.VnPowerBankRentalLifecycleManager;
import com.lorvara.core.navigation.SharedPowerBankConfirmBridge;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class VnPowerBankRentalConfirmActivity_MembersInjector implements MembersInjector<VnPowerBankRentalConfirmActivity> {
  private final Provider<VnPowerBankRentalLifecycleManager> lifecycleManagerProvider;

  private final Provider<SharedPowerBankConfirmBridge> sharedBridgeProvider;

  private VnPowerBankRentalConfirmActivity_MembersInjector(
      Provider<VnPowerBankRentalLifecycleManager> lifecycleManagerProvider,
      Provider<SharedPowerBankConfirmBridge> sharedBridgeProvider) {
    this.lifecycleManagerProvider = lifecycleManagerProvider;
    this.sharedBridgeProvider = sharedBridgeProvider;
  }

  @Override
  public void injectMembers(VnPowerBankRentalConfirmActivity instance) {
    // DoubleCheck.lazy defers building the manager until the activity first calls get on the Lazy,
    // then returns that same instance on later calls to the same Lazy.
    injectLifecycleManager(instance, DoubleCheck.lazy(lifecycleManagerProvider));
    // The bridge is resolved eagerly, so any failure in its provider surfaces during injection and
    // not on first use.
    injectSharedBridge(instance, sharedBridgeProvider.get());
  }

  public static MembersInjector<VnPowerBankRentalConfirmActivity> create(
      Provider<VnPowerBankRentalLifecycleManager> lifecycleManagerProvider,
      Provider<SharedPowerBankConfirmBridge> sharedBridgeProvider) {
    return new VnPowerBankRentalConfirmActivity_MembersInjector(lifecycleManagerProvider, sharedBridgeProvider);
  }

  public static void injectLifecycleManager(VnPowerBankRentalConfirmActivity instance,
      Lazy<VnPowerBankRentalLifecycleManager> lifecycleManager) {
    // A plain field write, so lifecycleManager must stay visible to this package for the
    // assignment to compile.
    instance.lifecycleManager = lifecycleManager;
  }

  public static void injectSharedBridge(VnPowerBankRentalConfirmActivity instance,
      SharedPowerBankConfirmBridge sharedBridge) {
    instance.sharedBridge = sharedBridge;
  }
}
