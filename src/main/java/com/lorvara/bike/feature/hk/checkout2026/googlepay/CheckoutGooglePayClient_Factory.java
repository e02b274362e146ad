/*
 * Builds CheckoutGooglePayClient instances for dependency injection, taking the
 * GooglePayHostConfigProvider from a supplied provider.
 */
package com.lorvara.bike.feature.hk.checkout2026.googlepay;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckoutGooglePayClient_Factory implements Factory<CheckoutGooglePayClient> {
  private final Provider<GooglePayHostConfigProvider> hostConfigProvider;

  private CheckoutGooglePayClient_Factory(Provider<GooglePayHostConfigProvider> hostConfigProvider) {
    this.hostConfigProvider = hostConfigProvider;
  }

  @Override
  public CheckoutGooglePayClient get() {
    // Each call asks the provider again and constructs a new client; nothing is cached here, so
    // any sharing depends on the provider's scope.
    return newInstance(hostConfigProvider.get());
  }

  public static CheckoutGooglePayClient_Factory create(
      Provider<GooglePayHostConfigProvider> hostConfigProvider) {
    return new CheckoutGooglePayClient_Factory(hostConfigProvider);
  }

  /**
   * Static path for callers that already hold a config provider.
   */
  public static CheckoutGooglePayClient newInstance(GooglePayHostConfigProvider hostConfigProvider) {
    return new CheckoutGooglePayClient(hostConfigProvider);
  }
}
