/*
 * Creates HkMainViewModel objects from an HkMainRepository provider. create just wraps the
 * provider. get resolves the repository and passes it to newInstance, so a new view model is
 * constructed on each call.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkMainViewModel_Factory implements Factory<HkMainViewModel> {
  private final Provider<HkMainRepository> repositoryProvider;

  private HkMainViewModel_Factory(Provider<HkMainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HkMainViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static HkMainViewModel_Factory create(Provider<HkMainRepository> repositoryProvider) {
    return new HkMainViewModel_Factory(repositoryProvider);
  }

  public static HkMainViewModel newInstance(HkMainRepository repository) {
    return new HkMainViewModel(repository);
  }
}
