/*
 * Builds HkCheckoutTesterEligibility for Dagger around route prefs. create stores the prefs
 * provider, and each get resolves it and constructs a new eligibility object through newInstance,
 * which code outside the graph can also call directly.
 */
package com.lorvara.bike.navigation;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkCheckoutTesterEligibility_Factory implements Factory<HkCheckoutTesterEligibility> {
  private final Provider<HkCheckoutRoutePrefs> prefsProvider;

  private HkCheckoutTesterEligibility_Factory(Provider<HkCheckoutRoutePrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public HkCheckoutTesterEligibility get() {
    return newInstance(prefsProvider.get());
  }

  public static HkCheckoutTesterEligibility_Factory create(
      Provider<HkCheckoutRoutePrefs> prefsProvider) {
    return new HkCheckoutTesterEligibility_Factory(prefsProvider);
  }

  public static HkCheckoutTesterEligibility newInstance(HkCheckoutRoutePrefs prefs) {
    return new HkCheckoutTesterEligibility(prefs);
  }
}
