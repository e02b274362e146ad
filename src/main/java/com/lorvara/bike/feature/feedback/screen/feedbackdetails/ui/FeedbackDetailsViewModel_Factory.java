/*
 * Builds a new FeedbackDetailsViewModel on each get by pulling a FeedbackDetailsRepository from
 * the stored provider and handing it to newInstance. create is how a provider is supplied, and
 * newInstance can also be called directly with a ready repository.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackDetailsViewModel_Factory implements Factory<FeedbackDetailsViewModel> {
  private final Provider<FeedbackDetailsRepository> repositoryProvider;

  private FeedbackDetailsViewModel_Factory(
      Provider<FeedbackDetailsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeedbackDetailsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static FeedbackDetailsViewModel_Factory create(
      Provider<FeedbackDetailsRepository> repositoryProvider) {
    return new FeedbackDetailsViewModel_Factory(repositoryProvider);
  }

  public static FeedbackDetailsViewModel newInstance(FeedbackDetailsRepository repository) {
    return new FeedbackDetailsViewModel(repository);
  }
}
