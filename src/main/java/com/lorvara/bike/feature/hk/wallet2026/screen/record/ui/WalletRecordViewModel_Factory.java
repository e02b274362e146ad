/*
 * Builds WalletRecordViewModel objects from the Wallet2026Repository type of the main.ui package.
 * The record screen's view model therefore takes the same repository type as Wallet2026ViewModel.
 * create stores the provider, and get draws a repository on each call and passes it to
 * newInstance.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.record.ui;

import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalletRecordViewModel_Factory implements Factory<WalletRecordViewModel> {
  private final Provider<Wallet2026Repository> repositoryProvider;

  private WalletRecordViewModel_Factory(Provider<Wallet2026Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WalletRecordViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static WalletRecordViewModel_Factory create(
      Provider<Wallet2026Repository> repositoryProvider) {
    return new WalletRecordViewModel_Factory(repositoryProvider);
  }

  public static WalletRecordViewModel newInstance(Wallet2026Repository repository) {
    return new WalletRecordViewModel(repository);
  }
}
