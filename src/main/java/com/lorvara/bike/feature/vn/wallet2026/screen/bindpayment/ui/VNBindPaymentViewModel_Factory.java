/*
 * Builds VNBindPaymentViewModel from a VNBindPaymentRepository, completing the chain from LocoApi
 * to remote data source to repository to view model that the bind-payment factories form.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNBindPaymentViewModel_Factory implements Factory<VNBindPaymentViewModel> {
  private final Provider<VNBindPaymentRepository> repositoryProvider;

  private VNBindPaymentViewModel_Factory(Provider<VNBindPaymentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNBindPaymentViewModel get() {
    // Resolves the repository at call time, so each view model gets its own provider lookup.
    return newInstance(repositoryProvider.get());
  }

  public static VNBindPaymentViewModel_Factory create(
      Provider<VNBindPaymentRepository> repositoryProvider) {
    return new VNBindPaymentViewModel_Factory(repositoryProvider);
  }

  public static VNBindPaymentViewModel newInstance(VNBindPaymentRepository repository) {
    return new VNBindPaymentViewModel(repository);
  }
}
