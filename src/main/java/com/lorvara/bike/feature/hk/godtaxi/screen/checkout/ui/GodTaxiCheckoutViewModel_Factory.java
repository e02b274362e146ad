/*
 * Supplies GodTaxiCheckoutViewModel objects. get() pulls a GodTaxiCheckoutRepository from the
 * stored provider and passes it to newInstance, which constructs a new view model on each call.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GodTaxiCheckoutViewModel_Factory implements Factory<GodTaxiCheckoutViewModel> {
  private final Provider<GodTaxiCheckoutRepository> repositoryProvider;

  private GodTaxiCheckoutViewModel_Factory(
      Provider<GodTaxiCheckoutRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GodTaxiCheckoutViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static GodTaxiCheckoutViewModel_Factory create(
      Provider<GodTaxiCheckoutRepository> repositoryProvider) {
    return new GodTaxiCheckoutViewModel_Factory(repositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository and need no provider.
   */
  public static GodTaxiCheckoutViewModel newInstance(GodTaxiCheckoutRepository repository) {
    return new GodTaxiCheckoutViewModel(repository);
  }
}
