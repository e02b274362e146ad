/*
 * Constructs a Coupon2026ViewModel from a Wallet2026Repository, the same type the Wallet2026Module
 * factory provides. It draws one repository from the provider per get().
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.coupon;

import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Coupon2026ViewModel_Factory implements Factory<Coupon2026ViewModel> {
  private final Provider<Wallet2026Repository> repositoryProvider;

  private Coupon2026ViewModel_Factory(Provider<Wallet2026Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Coupon2026ViewModel get() {
    // Nothing is cached, so each call yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static Coupon2026ViewModel_Factory create(
      Provider<Wallet2026Repository> repositoryProvider) {
    return new Coupon2026ViewModel_Factory(repositoryProvider);
  }

  /**
   * This is only a constructor call, with no null check.
   */
  public static Coupon2026ViewModel newInstance(Wallet2026Repository repository) {
    return new Coupon2026ViewModel(repository);
  }
}
