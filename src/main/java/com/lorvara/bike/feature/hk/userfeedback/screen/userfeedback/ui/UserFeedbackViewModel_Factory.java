/*
 * Creates UserFeedbackViewModel instances for Dagger from a UserFeedbackRepository provider,
 * constructing a new view model on each get.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserFeedbackViewModel_Factory implements Factory<UserFeedbackViewModel> {
  private final Provider<UserFeedbackRepository> repositoryProvider;

  private UserFeedbackViewModel_Factory(Provider<UserFeedbackRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserFeedbackViewModel get() {
    // The repository is fetched from the provider on each call, so each view model receives
    // whatever instance the provider hands out at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static UserFeedbackViewModel_Factory create(
      Provider<UserFeedbackRepository> repositoryProvider) {
    return new UserFeedbackViewModel_Factory(repositoryProvider);
  }

  public static UserFeedbackViewModel newInstance(UserFeedbackRepository repository) {
    return new UserFeedbackViewModel(repository);
  }
}
