/*
 * Fills three fields of VnRentalPanelFragment: the power bank rental manager, the power bank
 * lifecycle manager and the app navigator. create stores one provider for each field.
 * injectMembers resolves them in that order and writes each through its own static setter. Code
 * that already holds a value can also call a setter alone.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui;

import com.lorvara.bike.feature.vn.powerbank.domain.manager.PowerBankRentalManager;
import com.lorvara.bike.feature.vn.powerbank.domain.manager.VnPowerBankRentalLifecycleManager;
import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VnRentalPanelFragment_MembersInjector implements MembersInjector<VnRentalPanelFragment> {
  private final Provider<PowerBankRentalManager> powerBankRentalManagerProvider;

  private final Provider<VnPowerBankRentalLifecycleManager> powerBankLifecycleManagerProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private VnRentalPanelFragment_MembersInjector(
      Provider<PowerBankRentalManager> powerBankRentalManagerProvider,
      Provider<VnPowerBankRentalLifecycleManager> powerBankLifecycleManagerProvider,
      Provider<AppNavigator> appNavigatorProvider) {
    this.powerBankRentalManagerProvider = powerBankRentalManagerProvider;
    this.powerBankLifecycleManagerProvider = powerBankLifecycleManagerProvider;
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VnRentalPanelFragment instance) {
    // If a provider throws partway through, the fields set before it stay assigned and the later
    // fields keep their old values.
    injectPowerBankRentalManager(instance, powerBankRentalManagerProvider.get());
    injectPowerBankLifecycleManager(instance, powerBankLifecycleManagerProvider.get());
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VnRentalPanelFragment> create(
      Provider<PowerBankRentalManager> powerBankRentalManagerProvider,
      Provider<VnPowerBankRentalLifecycleManager> powerBankLifecycleManagerProvider,
      Provider<AppNavigator> appNavigatorProvider) {
    return new VnRentalPanelFragment_MembersInjector(powerBankRentalManagerProvider, powerBankLifecycleManagerProvider, appNavigatorProvider);
  }

  public static void injectPowerBankRentalManager(VnRentalPanelFragment instance,
      PowerBankRentalManager powerBankRentalManager) {
    // Each setter assigns without a null check and replaces any existing value. Injecting twice
    // therefore installs whatever the providers return the second time.
    instance.powerBankRentalManager = powerBankRentalManager;
  }

  public static void injectPowerBankLifecycleManager(VnRentalPanelFragment instance,
      VnPowerBankRentalLifecycleManager powerBankLifecycleManager) {
    instance.powerBankLifecycleManager = powerBankLifecycleManager;
  }

  public static void injectAppNavigator(VnRentalPanelFragment instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
