/*
 * Builds CheckoutViewModel instances for Dagger from three providers: a checkout repository, a
 * feature gate and a location client. create stores the providers. Every get call resolves all
 * three and passes them to newInstance, which calls the constructor with the arguments in the same
 * order. newInstance can also be called directly with ready values, which skips the providers.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui;

import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutLocationClient;
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository;
import com.lorvara.bike.feature.hk.checkout2026.data.HkCheckoutFeatureGate;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  private final Provider<CheckoutRepository> repositoryProvider;

  private final Provider<HkCheckoutFeatureGate> featureGateProvider;

  private final Provider<CheckoutLocationClient> locationClientProvider;

  private CheckoutViewModel_Factory(Provider<CheckoutRepository> repositoryProvider,
      Provider<HkCheckoutFeatureGate> featureGateProvider,
      Provider<CheckoutLocationClient> locationClientProvider) {
    this.repositoryProvider = repositoryProvider;
    this.featureGateProvider = featureGateProvider;
    this.locationClientProvider = locationClientProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // The providers are resolved again on every get, so each call builds a new view model. The
    // arguments are evaluated left to right, so the repository is resolved first and the location
    // client last.
    return newInstance(repositoryProvider.get(), featureGateProvider.get(), locationClientProvider.get());
  }

  public static CheckoutViewModel_Factory create(Provider<CheckoutRepository> repositoryProvider,
      Provider<HkCheckoutFeatureGate> featureGateProvider,
      Provider<CheckoutLocationClient> locationClientProvider) {
    return new CheckoutViewModel_Factory(repositoryProvider, featureGateProvider, locationClientProvider);
  }

  public static CheckoutViewModel newInstance(CheckoutRepository repository,
      HkCheckoutFeatureGate featureGate, CheckoutLocationClient locationClient) {
    return new CheckoutViewModel(repository, featureGate, locationClient);
  }
}
