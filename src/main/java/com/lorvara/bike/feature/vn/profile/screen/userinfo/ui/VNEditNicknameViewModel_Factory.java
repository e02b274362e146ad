/*
 * Builds VNEditNicknameViewModel objects for Dagger. Each get call takes a VNUserInfoRepository
 * from the provider and passes it to newInstance, which calls the view model constructor.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNEditNicknameViewModel_Factory implements Factory<VNEditNicknameViewModel> {
  private final Provider<VNUserInfoRepository> repositoryProvider;

  private VNEditNicknameViewModel_Factory(Provider<VNUserInfoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNEditNicknameViewModel get() {
    // Each call queries the repository provider again and constructs a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static VNEditNicknameViewModel_Factory create(
      Provider<VNUserInfoRepository> repositoryProvider) {
    return new VNEditNicknameViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers build the view model directly from a repository they already hold.
   */
  public static VNEditNicknameViewModel newInstance(VNUserInfoRepository repository) {
    return new VNEditNicknameViewModel(repository);
  }
}
