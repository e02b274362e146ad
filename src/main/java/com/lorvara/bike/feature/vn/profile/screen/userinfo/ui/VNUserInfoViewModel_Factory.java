/*
 * Builds VNUserInfoViewModel objects for Dagger. Each get call takes a VNUserInfoRepository from
 * the provider and passes it to newInstance, which calls the view model constructor.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNUserInfoViewModel_Factory implements Factory<VNUserInfoViewModel> {
  private final Provider<VNUserInfoRepository> repositoryProvider;

  private VNUserInfoViewModel_Factory(Provider<VNUserInfoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNUserInfoViewModel get() {
    // Each call queries the provider again and yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static VNUserInfoViewModel_Factory create(
      Provider<VNUserInfoRepository> repositoryProvider) {
    return new VNUserInfoViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers build the view model directly from a repository they already hold.
   */
  public static VNUserInfoViewModel newInstance(VNUserInfoRepository repository) {
    return new VNUserInfoViewModel(repository);
  }
}
