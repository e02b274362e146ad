/*
 * Sets the appNavigator and googlePayClient fields of a Checkout2026Activity from two Dagger
 * providers. create stores the providers once. Each later injectMembers call asks each provider
 * for a value and passes it to the matching static setter. The static setters can also be called
 * directly to set one field with a ready value, without going through a provider.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui;

import com.lorvara.bike.feature.hk.checkout2026.googlepay.CheckoutGooglePayClient;
import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Checkout2026Activity_MembersInjector implements MembersInjector<Checkout2026Activity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<CheckoutGooglePayClient> googlePayClientProvider;

  private Checkout2026Activity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<CheckoutGooglePayClient> googlePayClientProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.googlePayClientProvider = googlePayClientProvider;
  }

  @Override
  public void injectMembers(Checkout2026Activity instance) {
    // The providers are queried on every call, so whether the activity gets a shared or a new
    // instance depends on how each provider is scoped. The navigator is set before the Google Pay
    // client.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectGooglePayClient(instance, googlePayClientProvider.get());
  }

  public static MembersInjector<Checkout2026Activity> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<CheckoutGooglePayClient> googlePayClientProvider) {
    return new Checkout2026Activity_MembersInjector(appNavigatorProvider, googlePayClientProvider);
  }

  public static void injectAppNavigator(Checkout2026Activity instance, AppNavigator appNavigator) {
    // The field is written directly, so it must stay non-private and visible from this package.
    instance.appNavigator = appNavigator;
  }

  public static void injectGooglePayClient(Checkout2026Activity instance,
      CheckoutGooglePayClient googlePayClient) {
    instance.googlePayClient = googlePayClient;
  }
}
