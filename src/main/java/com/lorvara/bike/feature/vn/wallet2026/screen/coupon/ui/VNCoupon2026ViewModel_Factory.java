/*
 * Builds VNCoupon2026ViewModel instances for Dagger by asking the held provider for a
 * VNWallet2026Repository on each get call. That repository type comes from the main.ui package, so
 * this view model depends on the same repository type as the wallet screen.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui;

import com.lorvara.bike.feature.vn.wallet2026.screen.main.ui.VNWallet2026Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNCoupon2026ViewModel_Factory implements Factory<VNCoupon2026ViewModel> {
  private final Provider<VNWallet2026Repository> repositoryProvider;

  /**
   * The constructor is private, so create is the only way to obtain this factory.
   */
  private VNCoupon2026ViewModel_Factory(Provider<VNWallet2026Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNCoupon2026ViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VNCoupon2026ViewModel_Factory create(
      Provider<VNWallet2026Repository> repositoryProvider) {
    return new VNCoupon2026ViewModel_Factory(repositoryProvider);
  }

  /**
   * Constructs the view model directly from a repository already in hand, without going through
   * any provider.
   */
  public static VNCoupon2026ViewModel newInstance(VNWallet2026Repository repository) {
    return new VNCoupon2026ViewModel(repository);
  }
}
