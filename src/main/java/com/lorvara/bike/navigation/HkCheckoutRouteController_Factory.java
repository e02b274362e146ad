/*
 * Builds HkCheckoutRouteController for Dagger from route prefs and a tester eligibility check.
 * create keeps both providers, and get resolves them in turn and passes them to newInstance. The
 * tester eligibility factory is itself built from an HkCheckoutRoutePrefs provider, so both
 * controller arguments can trace back to the same prefs binding.
 */
package com.lorvara.bike.navigation;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkCheckoutRouteController_Factory implements Factory<HkCheckoutRouteController> {
  private final Provider<HkCheckoutRoutePrefs> prefsProvider;

  private final Provider<HkCheckoutTesterEligibility> testerEligibilityProvider;

  private HkCheckoutRouteController_Factory(Provider<HkCheckoutRoutePrefs> prefsProvider,
      Provider<HkCheckoutTesterEligibility> testerEligibilityProvider) {
    this.prefsProvider = prefsProvider;
    this.testerEligibilityProvider = testerEligibilityProvider;
  }

  @Override
  public HkCheckoutRouteController get() {
    return newInstance(prefsProvider.get(), testerEligibilityProvider.get());
  }

  public static HkCheckoutRouteController_Factory create(
      Provider<HkCheckoutRoutePrefs> prefsProvider,
      Provider<HkCheckoutTesterEligibility> testerEligibilityProvider) {
    return new HkCheckoutRouteController_Factory(prefsProvider, testerEligibilityProvider);
  }

  public static HkCheckoutRouteController newInstance(HkCheckoutRoutePrefs prefs,
      HkCheckoutTesterEligibility testerEligibility) {
    return new HkCheckoutRouteController(prefs, testerEligibility);
  }
}
