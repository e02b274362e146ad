/*
 * Creates ScanViewModel objects from a ScanEntryRepository provider. create just wraps the
 * provider. get resolves the repository and passes it to newInstance, so a new view model is
 * constructed on each call.
 */
package com.lorvara.bike.feature.hk.scan.screen.scanentry.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScanViewModel_Factory implements Factory<ScanViewModel> {
  private final Provider<ScanEntryRepository> repositoryProvider;

  private ScanViewModel_Factory(Provider<ScanEntryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ScanViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ScanViewModel_Factory create(Provider<ScanEntryRepository> repositoryProvider) {
    return new ScanViewModel_Factory(repositoryProvider);
  }

  public static ScanViewModel newInstance(ScanEntryRepository repository) {
    return new ScanViewModel(repository);
  }
}
