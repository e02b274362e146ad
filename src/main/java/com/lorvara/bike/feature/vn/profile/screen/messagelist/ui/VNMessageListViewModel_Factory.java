/*
 * Builds VNMessageListViewModel objects for Dagger from two providers: the Application and the
 * VNMessageListRepository. get resolves both on every call, the application first. It then hands
 * them to newInstance, which calls the view model constructor with the arguments in the same
 * order.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.ui;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNMessageListViewModel_Factory implements Factory<VNMessageListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VNMessageListRepository> repositoryProvider;

  private VNMessageListViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VNMessageListRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNMessageListViewModel get() {
    // Nothing is cached here, so each call queries both providers again and constructs a fresh
    // view model.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static VNMessageListViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VNMessageListRepository> repositoryProvider) {
    return new VNMessageListViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Argument order must match the VNMessageListViewModel constructor: application first, then
   * repository.
   */
  public static VNMessageListViewModel newInstance(Application application,
      VNMessageListRepository repository) {
    return new VNMessageListViewModel(application, repository);
  }
}
