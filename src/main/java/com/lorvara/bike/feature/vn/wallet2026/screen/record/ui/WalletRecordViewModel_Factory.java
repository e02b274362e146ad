/*
 * Builds WalletRecordViewModel instances for Dagger from a VNWallet2026Repository, which it takes
 * from the held provider on each get. The repository type lives in the main.ui package, so the
 * record screen's view model depends on the same repository type as the wallet and coupon screens.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui;

import com.lorvara.bike.feature.vn.wallet2026.screen.main.ui.VNWallet2026Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalletRecordViewModel_Factory implements Factory<WalletRecordViewModel> {
  private final Provider<VNWallet2026Repository> repositoryProvider;

  /**
   * The constructor is private, so create is the only way to obtain this factory.
   */
  private WalletRecordViewModel_Factory(Provider<VNWallet2026Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WalletRecordViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static WalletRecordViewModel_Factory create(
      Provider<VNWallet2026Repository> repositoryProvider) {
    return new WalletRecordViewModel_Factory(repositoryProvider);
  }

  /**
   * Constructs the view model directly from a repository already in hand.
   */
  public static WalletRecordViewModel newInstance(VNWallet2026Repository repository) {
    return new WalletRecordViewModel(repository);
  }
}
