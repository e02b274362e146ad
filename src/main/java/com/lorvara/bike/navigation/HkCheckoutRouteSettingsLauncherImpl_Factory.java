/*
 * Builds HkCheckoutRouteSettingsLauncherImpl for Dagger from a tester eligibility check and a
 * route controller. get resolves both providers per call and passes them to newInstance. The
 * controller factory also takes a tester eligibility provider, so the launcher and its controller
 * may see one eligibility instance or two separate ones, depending on how the graph scopes that
 * binding.
 */
package com.lorvara.bike.navigation;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkCheckoutRouteSettingsLauncherImpl_Factory implements Factory<HkCheckoutRouteSettingsLauncherImpl> {
  private final Provider<HkCheckoutTesterEligibility> eligibilityProvider;

  private final Provider<HkCheckoutRouteController> controllerProvider;

  private HkCheckoutRouteSettingsLauncherImpl_Factory(
      Provider<HkCheckoutTesterEligibility> eligibilityProvider,
      Provider<HkCheckoutRouteController> controllerProvider) {
    this.eligibilityProvider = eligibilityProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public HkCheckoutRouteSettingsLauncherImpl get() {
    return newInstance(eligibilityProvider.get(), controllerProvider.get());
  }

  public static HkCheckoutRouteSettingsLauncherImpl_Factory create(
      Provider<HkCheckoutTesterEligibility> eligibilityProvider,
      Provider<HkCheckoutRouteController> controllerProvider) {
    return new HkCheckoutRouteSettingsLauncherImpl_Factory(eligibilityProvider, controllerProvider);
  }

  public static HkCheckoutRouteSettingsLauncherImpl newInstance(
      HkCheckoutTesterEligibility eligibility, HkCheckoutRouteController controller) {
    return new HkCheckoutRouteSettingsLauncherImpl(eligibility, controller);
  }
}
