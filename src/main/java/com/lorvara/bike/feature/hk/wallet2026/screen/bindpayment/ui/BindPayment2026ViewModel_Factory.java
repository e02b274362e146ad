/*
 * Constructs a BindPayment2026ViewModel from a BindPayment2026Repository obtained from its
 * provider, creating one new view model per get().
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BindPayment2026ViewModel_Factory implements Factory<BindPayment2026ViewModel> {
  /**
   * Read on every get(), so each view model receives whatever repository the provider returns at
   * that moment.
   */
  private final Provider<BindPayment2026Repository> repositoryProvider;

  private BindPayment2026ViewModel_Factory(
      Provider<BindPayment2026Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BindPayment2026ViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static BindPayment2026ViewModel_Factory create(
      Provider<BindPayment2026Repository> repositoryProvider) {
    return new BindPayment2026ViewModel_Factory(repositoryProvider);
  }

  /**
   * This is only a constructor call, with no null check.
   */
  public static BindPayment2026ViewModel newInstance(BindPayment2026Repository repository) {
    return new BindPayment2026ViewModel(repository);
  }
}
