/*
 * Dagger factory for VNCheckoutViewModel. create only stores the three providers, so nothing is
 * resolved until get is called. get asks each provider for a value and passes all three to the
 * constructor through newInstance, giving a new view model on every call. The static newInstance
 * builds the view model from values obtained some other way.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui;

import com.lorvara.bike.core.service.location.OneShotLocationClient;
import com.lorvara.bike.feature.vn.checkout2026.data.VNCheckoutFeatureGate;
import com.lorvara.bike.feature.vn.checkout2026.data.VNCheckoutRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNCheckoutViewModel_Factory implements Factory<VNCheckoutViewModel> {
  private final Provider<VNCheckoutRepository> repositoryProvider;

  private final Provider<OneShotLocationClient> locationClientProvider;

  private final Provider<VNCheckoutFeatureGate> featureGateProvider;

  private VNCheckoutViewModel_Factory(Provider<VNCheckoutRepository> repositoryProvider,
      Provider<OneShotLocationClient> locationClientProvider,
      Provider<VNCheckoutFeatureGate> featureGateProvider) {
    this.repositoryProvider = repositoryProvider;
    this.locationClientProvider = locationClientProvider;
    this.featureGateProvider = featureGateProvider;
  }

  @Override
  public VNCheckoutViewModel get() {
    // Arguments are evaluated left to right: repository, then location client, then feature gate.
    return newInstance(repositoryProvider.get(), locationClientProvider.get(), featureGateProvider.get());
  }

  public static VNCheckoutViewModel_Factory create(
      Provider<VNCheckoutRepository> repositoryProvider,
      Provider<OneShotLocationClient> locationClientProvider,
      Provider<VNCheckoutFeatureGate> featureGateProvider) {
    return new VNCheckoutViewModel_Factory(repositoryProvider, locationClientProvider, featureGateProvider);
  }

  public static VNCheckoutViewModel newInstance(VNCheckoutRepository repository,
      OneShotLocationClient locationClient, VNCheckoutFeatureGate featureGate) {
    return new VNCheckoutViewModel(repository, locationClient, featureGate);
  }
}
