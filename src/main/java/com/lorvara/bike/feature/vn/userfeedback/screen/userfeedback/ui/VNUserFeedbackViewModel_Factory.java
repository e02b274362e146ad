/*
 * Builds VNUserFeedbackViewModel for Dagger by taking a VNUserFeedbackRepository from the provider
 * held since create and passing it to newInstance. No instance is kept, so every get call yields a
 * new view model.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNUserFeedbackViewModel_Factory implements Factory<VNUserFeedbackViewModel> {
  private final Provider<VNUserFeedbackRepository> repositoryProvider;

  private VNUserFeedbackViewModel_Factory(
      Provider<VNUserFeedbackRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNUserFeedbackViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VNUserFeedbackViewModel_Factory create(
      Provider<VNUserFeedbackRepository> repositoryProvider) {
    return new VNUserFeedbackViewModel_Factory(repositoryProvider);
  }

  public static VNUserFeedbackViewModel newInstance(VNUserFeedbackRepository repository) {
    return new VNUserFeedbackViewModel(repository);
  }
}
